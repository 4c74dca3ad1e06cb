// Stand-in for the servers the app talks to, on 127.0.0.1: the app's own catalogue server (every
// relative path of ai.belreza.catalog.data.remote.RestClient, in the RestResponse envelope) and the
// three outside services RestClient reaches by absolute URL, answered by path only: Kingfisher
// consents (/v1/content/BDRO/marketingChannels), HERE geocoding (/6.2/geocode.json,
// /6.2/reversegeocode.json) and the OpenWeatherMap daily forecast (/data/2.5/forecast/daily).
// The pictures the app asks for (/static/..., /api/v5.1/product/image/get/...) are placeholders
// drawn on request.
// Data comes from data.json beside this file; accounts and orders live in memory while it runs.
// The app reaches it through the system property catalog.server=http://127.0.0.1:<port>/.
package catalogserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Answers the outside services from fixed lists in the data file rather than live data. Geocoding
 * knows only the listed cities, and the forecast knows only their stored days, so a place more
 * than 300 km from every listed city finds nothing. The geocoding and forecast routes never read
 * an API key or other credential from the query, whereas the real HERE and OpenWeatherMap services
 * refuse a request without valid credentials. Only the consents route looks at the Authorization
 * header.
 */
public class CatalogServer {
    static final String DATA_FILE = "stubs/server/catalogserver/data.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Set<String> ROOTS = Set.of("account", "clickCollect", "store", "search", "product", "categories",
            "subcategories", "products", "discounted", "ultimul_lot", "ppreferat", "minspiratie", "content",
            "cataloage", "catalog", "v1", "6.2", "data", "static");
    static final DateTimeFormatter RO_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final String NO_STORE = "Magazinul nu există.";

    /** An account kept while the server runs. */
    static class Account {
        int id;
        String email, password, name, surname, telefon, code;
        boolean activated;
        JsonElement agreements;
    }

    /** A submitted click & collect order; listed as type 1 pending, 2 picked up (date passed), 3 cancelled. */
    static class Order {
        int id;
        String email, payment, storeName, date, interval;
        boolean cancelled;
        double total;
        JsonArray products = new JsonArray();
        JsonElement agreements;
    }

    /** A reply: the HTTP status and the JSON body, or a PNG picture. */
    record Reply(int status, JsonElement body, byte[] png) {
        Reply(int status, JsonElement body) {
            this(status, body, null);
        }
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> mails = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextOrder = 1001;

    private CatalogServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static CatalogServer start(int port) throws IOException {
        String file = System.getProperty("catalog.data", DATA_FILE);
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(file), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CatalogServer server = new CatalogServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        // exec.args would also reach the build's aapt step, so under Maven pass -Dcatalog.port instead.
        CatalogServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("catalog.port", "8080")));
        System.out.println("catalogserver: listening on http://127.0.0.1:" + server.port()
                + "/ (run the app with -Dcatalog.server=http://127.0.0.1:" + server.port() + "/)");
        Thread.currentThread().join();
    }

    // ---- for tests that run the server in-process ----

    /** The activation link mailed to this address at registration, or null. */
    public synchronized String activationLink(String email) {
        Account a = accounts.get(norm(email));
        return a == null ? null : "https://catalog-shop.example/activate/" + a.id + "/" + a.code;
    }

    /** Every mail "sent" so far (activation links, new passwords), oldest first. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** The consent choices sent with this address's last order, else with its registration; or null. */
    public synchronized JsonElement agreements(String email) {
        for (int i = orders.size() - 1; i >= 0; i--)
            if (norm(orders.get(i).email).equals(norm(email)) && orders.get(i).agreements != null) return orders.get(i).agreements;
        Account a = accounts.get(norm(email));
        return a == null ? null : a.agreements;
    }

    /** Cancels an order, which is then listed with type 3. */
    public synchronized boolean cancelOrder(int orderId) {
        for (Order o : orders) if (o.id == orderId) return o.cancelled = true;
        return false;
    }

    /** The live data set; a test may change it (e.g. raise a version). */
    public JsonObject data() {
        return data;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            while (!seg.isEmpty() && !ROOTS.contains(seg.get(0))) seg.remove(0); // tolerates a base path
            JsonObject req = null;
            if ("POST".equals(ex.getRequestMethod())) {
                String raw = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("request");
                JsonElement parsed = raw == null ? null : JsonParser.parseString(raw);
                req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            reply = route(seg, form(ex.getRequestURI().getRawQuery()), req, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = new Reply(400, envelope(400, 0, null, "Cerere invalidă: " + e));
        }
        byte[] out = reply.png() != null ? reply.png() : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.png() != null ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** True when the segments match the pattern: '#' is an integer, '*' anything, else literal. */
    static boolean is(List<String> seg, String pattern) {
        String[] p = pattern.split("/");
        if (p.length != seg.size()) return false;
        for (int i = 0; i < p.length; i++)
            if (p[i].equals("#") ? !seg.get(i).matches("-?\\d{1,9}") : !p[i].equals("*") && !p[i].equals(seg.get(i)))
                return false;
        return true;
    }

    private Reply route(List<String> s, Map<String, String> q, JsonObject req, String auth) {
        int[] n = s.stream().mapToInt(x -> x.matches("-?\\d{1,9}") ? Integer.parseInt(x) : 0).toArray();
        if (req != null && s.size() >= 2 && (s.get(0).equals("account") || s.get(0).equals("clickCollect")))
            return account(String.join("/", s.subList(1, s.size())), req);
        if (is(s, "store/list/#")) return stores(n[2]);
        if (is(s, "product/#/#")) return product(n[1], n[2]);
        if (is(s, "product/image/get/#/#/*")) return picture(s.get(3), imageName(n[3]));
        if (is(s, "static/*")) {
            JsonObject c = s.get(1).matches("cat_\\d+\\.jpg") ? find("categories", Integer.parseInt(s.get(1).replaceAll("\\D", ""))) : null;
            return picture(s.get(1), c == null ? null : c.get("name").getAsString());
        }
        if (is(s, "search/#/*")) return search(n[1], s.get(2));
        if (is(s, "categories/#")) return categories(0, n[1]);
        if (is(s, "subcategories/#/#")) return categories(n[1], n[2]);
        if (is(s, "products/#/#/#/#")) return categoryProducts(n[1], n[2], n[3], n[4]);
        if (is(s, "discounted/#/#/#")) return storeList(n[1], "discounted", n[2], n[3], (p, st) -> st.get(3).getAsDouble() > 0);
        if (is(s, "ppreferat/#/#/#")) return storeList(n[1], "ppreferat", n[2], n[3], (p, st) -> listed("ppreferat", p));
        if (is(s, "ultimul_lot/products/#/#/#")) return storeList(n[2], "ultimul_lot", n[3], n[4], this::lastLot);
        if (is(s, "ultimul_lot/categories/#/#")) return lastLotCategories(n[2], n[3]);
        if (is(s, "minspiratie/categorii/#")) return versioned(version("minspiratie"), n[2], data.get("minspiratie"), null);
        if (is(s, "content/get/*/#")) {
            JsonObject c = data.getAsJsonObject("content").getAsJsonObject(s.get(2));
            if (c == null) return error(404, "Conținutul „" + s.get(2) + "” nu există.");
            return versioned(c.get("v").getAsInt(), n[3], c.get("data"), null);
        }
        if (is(s, "cataloage/#/#/#")) return cataloage(n[1], n[2], n[3]);
        if (is(s, "catalog/#/#/#/#")) return catalog(n[1], n[2], n[3], n[4]);
        if (is(s, "v1/content/*/marketingChannels")) return kingfisher(auth);
        // HERE searches its whole map and may return several results. Here only the city parameter
        // is read, everything after its first comma is dropped, and the answer holds at most one
        // result from the listed cities; any other query parameters are ignored.
        if (is(s, "6.2/geocode.json")) return here(city(q.getOrDefault("city", "")));
        // The prox parameter alone decides the answer. HERE's reverse geocoder returns the address
        // at that point, but this gives the nearest listed city within 300 km, with its stored
        // label, or a Response with an empty View.
        if (is(s, "6.2/reversegeocode.json")) return here(nearest(q.getOrDefault("prox", "")));
        if (is(s, "data/2.5/forecast/daily")) return forecast(q);
        return new Reply(404, envelope(404, 0, null, "Adresa cerută nu există."));
    }

    // ---- JSON and envelope ----

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject envelope(int code, int version, JsonElement payload, String... errors) {
        JsonArray err = new JsonArray();
        for (String e : errors) err.add(e);
        return obj("Code", code, "Version", version, "Errors", err, "Data", payload);
    }

    static Reply ok(int version, JsonElement payload) {
        return new Reply(200, envelope(200, version, payload));
    }

    /** An error the app reads from the body: HTTP 200, Code and Errors[0]. */
    static Reply error(int code, String message) {
        return new Reply(200, envelope(code, 0, null, message));
    }

    /** 304 when the caller holds the current version, 404 when there is nothing, else 200. */
    static Reply versioned(int current, int sent, JsonElement payload, String notFound) {
        if (sent == current) return new Reply(200, envelope(304, current, null));
        if (payload == null) return new Reply(200, envelope(404, current, null, notFound));
        return ok(current, payload);
    }

    /** One page of a list; null (a 404) when the whole list is empty, an empty page past its end. */
    static JsonArray page(List<JsonObject> all, int start, int size) {
        if (all.isEmpty()) return null;
        JsonArray out = new JsonArray();
        all.stream().skip(Math.max(0, start)).limit(size).forEach(out::add);
        return out;
    }

    // ---- data helpers ----

    private int version(String key) {
        return data.getAsJsonObject("versions").get(key).getAsInt();
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> all(String list, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private boolean listed(String list, JsonObject p) {
        return data.getAsJsonArray(list).contains(p.get("id"));
    }

    private boolean lastLot(JsonObject p, JsonArray stock) {
        return listed("ultimul_lot", p) && stock.get(0).getAsInt() - stock.get(1).getAsInt() > 0;
    }

    /** The product's [stock, reserved, price, discount] in a store, or null when it is not sold there. */
    static JsonArray stock(JsonObject p, int store) {
        JsonElement e = p.getAsJsonObject("stock").get(String.valueOf(store));
        return e == null ? null : e.getAsJsonArray();
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    static boolean noCC(JsonObject p) {
        return p.has("noCC") && p.get("noCC").getAsBoolean();
    }

    /** Lower case without accents or Romanian commas: "Mașină" gives "masina". */
    static String norm(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private String image(String name) {
        return data.get("img").getAsString() + name;
    }

    /** The name a catalogue's cover or image page carries, or null for a product photo. */
    private String imageName(int image) {
        for (JsonObject c : all("catalogs", c -> true)) {
            if (c.get("cover").getAsInt() == image) return c.get("name").getAsString();
            for (JsonElement e : c.getAsJsonArray("items"))
                if (e.getAsJsonObject().has("img") && e.getAsJsonObject().get("img").getAsInt() == image)
                    return str(e.getAsJsonObject(), "name", null);
        }
        return null;
    }

    /**
     * A placeholder picture: one solid rounded square whose colour changes with the image's id,
     * carrying the item's name where the picture is all its card shows.
     */
    static Reply picture(String id, String name) {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor(Math.floorMod(id.hashCode() * 37, 360) / 360f, 0.6f, 0.55f));
        g.fillRoundRect(0, 0, 400, 400, 48, 48);
        if (name != null) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
            FontMetrics fm = g.getFontMetrics();
            List<String> lines = new ArrayList<>();
            for (String word : name.split(" ")) {
                int last = lines.size() - 1;
                if (last >= 0 && fm.stringWidth(lines.get(last) + " " + word) <= 360) lines.set(last, lines.get(last) + " " + word);
                else lines.add(word);
            }
            int y = 200 - lines.size() * fm.getHeight() / 2 + fm.getAscent();
            for (String line : lines) {
                g.drawString(line, 200 - fm.stringWidth(line) / 2, y);
                y += fm.getHeight();
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, null, out.toByteArray());
    }

    private String categoryName(JsonObject p) {
        return find("categories", p.get("cat").getAsInt()).get("name").getAsString();
    }

    // ---- stores and categories ----

    private Reply stores(int v) {
        JsonArray out = new JsonArray();
        JsonObject texts = data.getAsJsonObject("cc_texts");
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            int id = s.get("id").getAsInt();
            JsonObject m = obj("StoreID", id, "Name", str(s, "name", ""), "StoreCode", str(s, "code", ""),
                    "Address", str(s, "address", ""), "Location_Lat", str(s, "lat", "0"), "Location_Lng", str(s, "lng", "0"),
                    "schedule_8", str(s, "special", ""), "Phone", str(s, "phone", ""), "Fax", str(s, "fax", ""),
                    "Email", str(s, "email", ""), "Manager_Name", str(s, "manager", ""),
                    "Manager_Image", image("store_" + id + "_manager.jpg"), "ImagePromo", image("store_" + id + "_promo.jpg"),
                    "ImageMap", image("store_" + id + "_map.png"), "Sort", s.get("sort").getAsInt());
            JsonArray hours = s.getAsJsonArray("hours");
            for (int d = 0; d < 7; d++)
                m.addProperty("schedule_" + (d + 1), hours.get(d).isJsonNull() ? "închis" : hours.get(d).getAsString().replace("-", " - "));
            JsonObject own = s.get("cc").isJsonNull() ? null : s.getAsJsonObject("cc");
            JsonObject cc = obj("enabled", own != null, "plata_op", texts.get("op"), "disclaimer_on", texts.get("on"),
                    "disclaimer_off", texts.get("off"), "ore_pregatire_comanda", own == null ? 4 : own.get("prep").getAsInt());
            for (int d = 0; d < 7; d++) {
                JsonElement h = own == null ? null : own.getAsJsonArray("hours").get(d);
                String[] span = (h == null || h.isJsonNull() ? "09:00-17:00" : h.getAsString()).split("-");
                cc.addProperty("schedule_" + (d + 1) + "_start", span[0]);
                cc.addProperty("schedule_" + (d + 1) + "_end", span[1]);
                cc.addProperty("schedule_" + (d + 1) + "_enabled", h != null && !h.isJsonNull());
            }
            m.add("click_collect", cc);
            out.add(m);
        }
        return versioned(version("stores"), v, out, null);
    }

    /** The children of a category (0: the top level); type 2 has subcategories, 6 holds products. */
    private Reply categories(int parent, int v) {
        if (parent > 0 && find("categories", parent) == null) return error(404, "Categoria nu există.");
        JsonArray out = new JsonArray();
        for (JsonObject c : all("categories", c -> (c.has("parent") ? c.get("parent").getAsInt() : 0) == parent)) {
            int id = c.get("id").getAsInt();
            boolean children = !all("categories", x -> x.has("parent") && x.get("parent").getAsInt() == id).isEmpty();
            out.add(obj("id", id, "name", c.get("name"), "image", image("cat_" + id + ".jpg"), "type", children ? 2 : 6,
                    "sort", c.get("sort"), "hasChild", children ? 1 : 0));
        }
        return versioned(version("categories"), v, out.size() == 0 ? null : out, "Categoria nu are subcategorii.");
    }

    // ---- products ----

    /** A product as the list models read it: capitalised keys for category products, search and catalogue. */
    private JsonObject listItem(JsonObject p, int store, boolean upper) {
        JsonArray st = stock(p, store);
        return obj(upper ? "ProductID" : "productID", p.get("id"), upper ? "Name" : "name", p.get("name"),
                upper ? "Price" : "price", st == null ? 0 : st.get(2).getAsDouble(),
                upper ? "Image" : "image", p.getAsJsonArray("img").get(0), "category", categoryName(p), "warranty", p.get("w"),
                "discount", st == null ? 0 : st.get(3).getAsDouble(), "um", p.get("um"), "brand", p.get("brand"),
                "EANCode", p.get("ean"), "NotInClickAndCollect", noCC(p), "type", p.get("type"));
    }

    private Reply product(int id, int v) {
        JsonObject p = find("products", id);
        if (p == null) return error(404, "Produsul " + id + " nu există.");
        int current = p.get("v").getAsInt();
        if (v == current) return versioned(current, v, null, null);
        JsonArray images = new JsonArray(), stocks = new JsonArray(), img = p.getAsJsonArray("img");
        for (int i = 0; i < img.size(); i++) images.add(obj("ImageID", img.get(i), "Sort", i));
        String um = p.get("um").getAsString();
        JsonArray u2 = p.has("u2") ? p.getAsJsonArray("u2") : null;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("stock").entrySet()) {
            JsonArray st = e.getValue().getAsJsonArray();
            double price = st.get(2).getAsDouble();
            stocks.add(obj("StoreID", Integer.parseInt(e.getKey()), "Date_Modified", LocalDate.now() + " 06:00:00", "active", 1,
                    "Stock", obj("visible", true, "value", st.get(0)), "reserved", obj("visible", true, "value", st.get(1)),
                    "Price_1", obj("um", um, "value", price, "visible", true),
                    "Price_2", u2 == null ? obj("um", um, "value", 0, "visible", false)
                            : obj("um", u2.get(0), "value", Math.round(price * u2.get(1).getAsDouble() * 100) / 100.0, "visible", true),
                    "discount", st.get(3)));
        }
        JsonArray promo = p.has("promo") ? p.getAsJsonArray("promo") : null;
        JsonObject o = obj("ProductID", id, "Name", p.get("name"), "EANCode", p.get("ean"), "brand", p.get("brand"),
                "category", categoryName(p), "LastUpdate", current,
                "DescriptionShort", obj("visible", p.has("short"), "value", str(p, "short", "")),
                "DescriptionLong", obj("visible", p.has("long"), "value", str(p, "long", "")),
                "More", p.get("more"), "Sort", id, "ShowDisclamer", noCC(p), "warranty", p.get("w"), "NotInClickAndCollect", noCC(p),
                "PromotionType", promo == null ? null : promo.get(0), "PromotionText", promo == null ? null : promo.get(1),
                "type", p.get("type"), "Images", images, "Stocks", stocks);
        return ok(current, arr(o));
    }

    /** A category's products sold in the store (a top category takes its subcategories'), paged by 10. */
    private Reply categoryProducts(int store, int cat, int v, int start) {
        if (find("stores", store) == null) return error(404, NO_STORE);
        if (find("categories", cat) == null) return error(404, "Categoria nu există.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : all("products", p -> stock(p, store) != null)) {
            JsonObject c = find("categories", p.get("cat").getAsInt());
            if (c.get("id").getAsInt() == cat || (c.has("parent") && c.get("parent").getAsInt() == cat))
                list.add(listItem(p, store, true));
        }
        return versioned(version("products"), v, page(list, start, 10), "Nu există produse în această categorie.");
    }

    /** A per-store product list (discounted, preferred, last lot), paged by 50. */
    private Reply storeList(int store, String key, int v, int start, BiPredicate<JsonObject, JsonArray> filter) {
        if (find("stores", store) == null) return error(404, NO_STORE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : all("products", p -> stock(p, store) != null && filter.test(p, stock(p, store)))) {
            JsonObject item = listItem(p, store, false);
            if (key.equals("ultimul_lot")) item.add("categoryID", p.get("cat"));
            list.add(item);
        }
        return versioned(version(key), v, page(list, start, 50), "Nu există produse.");
    }

    private Reply lastLotCategories(int store, int v) {
        if (find("stores", store) == null) return error(404, NO_STORE);
        JsonArray out = new JsonArray();
        for (JsonObject c : all("categories", c -> !all("products", p -> p.get("cat").equals(c.get("id"))
                && stock(p, store) != null && lastLot(p, stock(p, store))).isEmpty()))
            out.add(obj("id", c.get("id"), "name", c.get("name"), "sort", c.get("sort")));
        return versioned(version("ultimul_lot"), v, out.size() == 0 ? null : out, "Nu există produse din ultimul lot.");
    }

    /** Products sold in the store whose name holds every word (accents ignored), or whose EAN holds the digits. */
    private Reply search(int store, String text) {
        if (find("stores", store) == null) return error(404, NO_STORE);
        String q = norm(text);
        boolean ean = q.matches("\\d{4,}");
        List<String> words = Arrays.asList(q.split("\\s+"));
        JsonArray out = new JsonArray();
        for (JsonObject p : all("products", p -> stock(p, store) != null)) {
            String name = norm(p.get("name").getAsString());
            if (ean ? p.get("ean").getAsString().contains(q) : words.stream().allMatch(name::contains))
                out.add(listItem(p, store, true));
        }
        if (q.isEmpty() || out.size() == 0) return error(404, "Niciun rezultat pentru „" + text + "”.");
        return ok(version("products"), out);
    }

    // ---- catalogues ----

    private Reply cataloage(int store, int v, int start) {
        if (find("stores", store) == null) return error(404, NO_STORE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all("catalogs", c -> c.getAsJsonArray("stores").contains(new JsonPrimitive(store))))
            list.add(obj("id", c.get("id"), "name", c.get("name"), "cover", c.get("cover")));
        return versioned(version("cataloage"), v, page(list, start, 50), "Nu există cataloage pentru acest magazin.");
    }

    /**
     * A catalogue's pages for a store (products it does not sell are left out), paged by 50. Id 0
     * or below, as the new-arrivals and seasonal screens send, gives the pages of all the store's
     * catalogues.
     */
    private Reply catalog(int id, int store, int v, int start) {
        List<JsonObject> catalogs = all("catalogs", c -> id <= 0 || c.get("id").getAsInt() == id);
        if (catalogs.isEmpty()) return error(404, "Catalogul nu există.");
        catalogs.removeIf(c -> !c.getAsJsonArray("stores").contains(new JsonPrimitive(store)));
        if (find("stores", store) == null || catalogs.isEmpty())
            return error(404, "Catalogul nu este disponibil în acest magazin.");
        List<JsonObject> list = new ArrayList<>();
        int sort = 0;
        for (JsonObject c : catalogs) for (JsonElement e : c.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), o;
            sort++;
            if (it.has("p")) {
                JsonObject p = find("products", it.get("p").getAsInt());
                if (p == null || stock(p, store) == null) continue;
                o = listItem(p, store, true);
            } else {
                // an image page (type "cover", the one the app draws as a picture): its image id keeps
                // it apart from the other pages (one row per id)
                o = obj("ProductID", it.get("img"), "Name", str(it, "name", ""), "Price", 0, "Image", it.get("img"));
            }
            o.addProperty("Sort", sort);
            o.add("Page", it.get("page"));
            o.add("type", it.get("t"));
            list.add(o);
        }
        // The app keeps one catalogue version per store and clears the store's rows before each
        // download, so a version names one list: its last three digits are the catalogue's id (0
        // for the combined list).
        int version = 1000 * (id > 0 ? catalogs.get(0).get("v").getAsInt() : version("cataloage")) + Math.max(id, 0);
        return versioned(version, v, page(list, start, 50), "Catalogul este gol.");
    }

    // ---- accounts and orders ----

    private Reply account(String action, JsonObject r) {
        switch (action) {
            case "register": {
                String email = str(r, "email", "").trim(), pwd = str(r, "password", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "Adresa de e-mail nu este validă.");
                if (pwd.length() < 6) return error(400, "Parola trebuie să aibă cel puțin 6 caractere.");
                if (str(r, "name", "").isBlank() || str(r, "surname", "").isBlank()) return error(400, "Completați numele și prenumele.");
                if (accounts.containsKey(norm(email))) return error(409, "Există deja un cont cu această adresă de e-mail.");
                Account a = new Account();
                a.id = accounts.size() + 1;
                a.email = email;
                a.password = pwd;
                a.name = str(r, "name", "");
                a.surname = str(r, "surname", "");
                a.telefon = str(r, "telefon", "");
                a.agreements = r.get("agreements");
                a.code = secret(10);
                accounts.put(norm(email), a);
                mail(email, "Activează-ți contul: " + activationLink(email));
                return ok(1, user(a, newToken(a)));
            }
            case "login": {
                Account a = accounts.get(norm(str(r, "user", "")));
                if (a == null) return error(404, "Nu există niciun cont cu această adresă de e-mail.");
                if (!a.password.equals(str(r, "pwd", ""))) return error(401, "Parola introdusă este greșită.");
                return ok(1, user(a, newToken(a)));
            }
            case "activate": {
                // BricoActivity builds ActivationRequest(clientId, code): the id comes as "activationCode", the code as "hash".
                String id = str(r, "activationCode", ""), code = str(r, "hash", "");
                for (Account a : accounts.values())
                    if (String.valueOf(a.id).equals(id) && a.code.equals(code)) {
                        a.activated = true;
                        return ok(1, null);
                    }
                return error(404, "Linkul de activare nu este valid.");
            }
            case "resetPwd": {
                Account a = accounts.get(norm(str(r, "email", str(r, "user", ""))));
                if (a == null) return error(404, "Nu există niciun cont cu această adresă de e-mail.");
                a.password = secret(8);
                mail(a.email, "Parola ta nouă este: " + a.password);
                return ok(1, null);
            }
            case "submitOrderNoAccount":
                for (String k : new String[]{"email", "name", "surname", "telefon"})
                    if (str(r, k, "").isBlank()) return error(400, "Completați datele de contact (nume, prenume, telefon, e-mail).");
                return placeOrder(str(r, "email", ""), r);
        }
        String token = str(r, "token", "");
        Account a = tokens.get(token);
        if (a == null) return error(401, "Sesiunea a expirat. Autentificați-vă din nou.");
        switch (action) {
            case "getProfile/-1":
                return ok(1, user(a, token));
            case "updateProfile":
                for (String k : new String[]{"name", "surname", "telefon"})
                    if (r.has(k) && str(r, k, "").isBlank()) return error(400, "Numele, prenumele și telefonul sunt obligatorii.");
                a.name = str(r, "name", a.name);
                a.surname = str(r, "surname", a.surname);
                a.telefon = str(r, "telefon", a.telefon);
                return ok(1, user(a, token));
            case "changePwd":
                if (str(r, "password", "").length() < 6) return error(400, "Parola trebuie să aibă cel puțin 6 caractere.");
                a.password = str(r, "password", "");
                return ok(1, user(a, token));
            case "sendActivationEmail":
                if (a.activated) return error(400, "Contul este deja activat.");
                mail(a.email, "Activează-ți contul: " + activationLink(a.email));
                return ok(1, null);
            case "submitOrder":
                return placeOrder(a.email, r);
            case "getOrders": {
                int type = r.has("type") ? r.get("type").getAsInt() : 1;
                JsonArray out = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (norm(o.email).equals(norm(a.email)) && orderType(o) == type) out.add(orderJson(o));
                }
                return ok(1, out);
            }
        }
        return new Reply(404, envelope(404, 0, null, "Adresa cerută nu există."));
    }

    private String newToken(Account a) {
        String token = secret(32);
        tokens.put(token, a);
        return token;
    }

    private String secret(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        return b.toString();
    }

    static JsonObject user(Account a, String token) {
        return obj("token", token, "name", a.name, "surname", a.surname, "telefon", a.telefon, "email", a.email,
                "isActivated", a.activated, "agreements", a.agreements);
    }

    private void mail(String to, String text) {
        String line = "To: " + to + " | " + text;
        mails.add(line);
        System.out.println("catalogserver: mail " + line);
    }

    /** Checks the store, date and stock, then reserves the quantities and keeps the order. */
    private Reply placeOrder(String email, JsonObject r) {
        JsonArray items = r.has("products") && r.get("products").isJsonArray() ? r.getAsJsonArray("products") : new JsonArray();
        if (items.size() == 0) return error(400, "Coșul este gol.");
        int storeId = r.has("store") ? r.get("store").getAsInt() : -1;
        JsonObject store = find("stores", storeId);
        if (store == null || store.get("cc").isJsonNull()) return error(400, "Magazinul ales nu participă la Click&Collect.");
        LocalDate date;
        try {
            date = LocalDate.parse(str(r, "pickup_date", ""), RO_DATE);
        } catch (RuntimeException e) {
            date = null;
        }
        if (date == null || date.isBefore(LocalDate.now())) return error(400, "Data ridicării nu este validă.");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), p = find("products", it.get("idProdus").getAsInt());
            JsonArray st = p == null ? null : stock(p, storeId);
            int qty = it.get("quantity").getAsInt();
            if (p == null || st == null || noCC(p))
                return error(409, "Produsul " + (p == null ? it.get("idProdus").getAsString() : "„" + p.get("name").getAsString() + "”")
                        + " nu se poate comanda în acest magazin.");
            if (qty < 1 || st.get(0).getAsInt() - st.get(1).getAsInt() < qty)
                return error(409, "Stoc insuficient pentru „" + p.get("name").getAsString() + "” în magazinul ales.");
        }
        Order o = new Order();
        o.id = nextOrder++;
        o.email = email;
        o.storeName = store.get("name").getAsString();
        o.date = date.format(RO_DATE);
        o.interval = str(r, "pickup_interval", "").trim();
        String pay = str(r, "payment_type", "store_payment");
        o.agreements = r.get("agreements");
        o.payment = pay.equals("store_payment") ? "Plata la magazin" : pay.equals("bank_transfer") ? "Transfer bancar" : pay;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), p = find("products", it.get("idProdus").getAsInt());
            JsonArray st = stock(p, storeId);
            int qty = it.get("quantity").getAsInt();
            st.set(1, new JsonPrimitive(st.get(1).getAsInt() + qty)); // reserved
            p.addProperty("v", p.get("v").getAsInt() + 1); // the product changed: a new version
            double price = st.get(2).getAsDouble(), total = Math.round(price * qty * 100) / 100.0;
            o.products.add(obj("productID", p.get("id"), "image", p.getAsJsonArray("img").get(0), "name", p.get("name"),
                    "eanCode", p.get("ean"), "quantity", qty, "price", price, "total", total, "type", p.get("type")));
            o.total = Math.round((o.total + total) * 100) / 100.0;
        }
        orders.add(o);
        return ok(1, obj("orderID", o.id));
    }

    static int orderType(Order o) {
        return o.cancelled ? 3 : LocalDate.parse(o.date, RO_DATE).isBefore(LocalDate.now()) ? 2 : 1;
    }

    static JsonObject orderJson(Order o) {
        return obj("orderID", o.id, "payment_type", o.payment, "store", o.storeName,
                "pickupDate", o.interval.isEmpty() ? o.date : o.date + ", " + o.interval,
                "status", new String[]{"", "În pregătire", "Ridicată", "Anulată"}[orderType(o)], "total", o.total, "products", o.products);
    }

    // ---- outside services ----

    private Reply kingfisher(String auth) {
        if (auth == null || !auth.startsWith("Atmosphere"))
            return new Reply(401, obj("errors", arr(obj("status", "401", "title", "Unauthorized"))));
        return new Reply(200, obj("data", obj("type", "marketingChannels", "id", "BDRO", "attributes", data.get("consents"))));
    }

    /** The city whose name matches the typed one, accents and case ignored ("cluj" finds Cluj-Napoca). */
    private JsonObject city(String typed) {
        String q = norm(typed.split(",")[0]);
        for (JsonObject c : all("cities", c -> true)) {
            String name = norm(c.get("name").getAsString());
            if (!q.isEmpty() && (name.equals(q) || name.startsWith(q + "-") || name.startsWith(q + " "))) return c;
        }
        return null;
    }

    /** The city nearest to "lat,lon[,radius]", within 300 km. */
    private JsonObject nearest(String prox) {
        String[] parts = prox.split(",");
        if (parts.length < 2) return null;
        double lat = Double.parseDouble(parts[0].trim()), lon = Double.parseDouble(parts[1].trim()), best = 300;
        JsonObject found = null;
        for (JsonObject c : all("cities", c -> true)) {
            double dLat = Math.toRadians(c.get("lat").getAsDouble() - lat), dLon = Math.toRadians(c.get("lon").getAsDouble() - lon);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.get("lat").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
            double km = 6371 * 2 * Math.asin(Math.sqrt(h));
            if (km < best) {
                best = km;
                found = c;
            }
        }
        return found;
    }

    /** HERE's shape, Response.View[0].Result[0].Location{DisplayPosition, Address}; no city, no view. */
    static Reply here(JsonObject c) {
        JsonArray views = new JsonArray();
        if (c != null) views.add(obj("ViewId", 0, "Result", arr(obj("Relevance", 1.0, "Location", obj(
                "DisplayPosition", obj("Latitude", c.get("lat"), "Longitude", c.get("lon")),
                "Address", obj("Label", c.get("label"), "City", c.get("name"), "Country", "ROU", "PostalCode", c.get("postal")))))));
        return new Reply(200, obj("Response", obj("MetaInfo", obj("Timestamp", Instant.now().toString()), "View", views)));
    }

    /** OpenWeatherMap's daily forecast of the city nearest to lat/lon: one entry a day from today, at noon. */
    private Reply forecast(Map<String, String> q) {
        JsonObject c;
        try {
            c = nearest(q.get("lat") + "," + q.get("lon"));
        } catch (RuntimeException e) {
            return new Reply(400, obj("cod", "400", "message", "wrong latitude or longitude"));
        }
        if (c == null) return new Reply(404, obj("cod", "404", "message", "city not found"));
        JsonArray days = c.getAsJsonArray("days"), list = new JsonArray();
        // OpenWeatherMap's daily forecast serves up to 16 days for any coordinates. Here cnt is
        // clamped between 1 and the number of days stored for the nearest listed city. With five
        // stored days, cnt=16 gives min(5, 16) = 5 entries and cnt=0 gives min(5, 1) = 1.
        int cnt = Math.min(days.size(), Math.max(1, Integer.parseInt(q.getOrDefault("cnt", "5"))));
        String units = q.getOrDefault("units", "standard");
        ZoneId zone = ZoneId.systemDefault();
        for (int i = 0; i < cnt; i++) {
            JsonArray d = days.get(i).getAsJsonArray();
            int id = d.get(2).getAsInt();
            // temp.day is the midpoint of the stored min and max, and the night, eve and morn
            // temperatures that the real daily forecast also carries are left out. speed is passed
            // through unchanged in every unit system, while OpenWeatherMap gives miles per hour
            // when units=imperial.
            double min = d.get(0).getAsDouble(), max = d.get(1).getAsDouble();
            // Icons and main groups are coarser than OpenWeatherMap's. Every id from 600 to 799 is
            // reported as Snow with icon 13d, so mist or fog (7xx, Atmosphere group and 50d in the
            // real API) shows as snow. Thunderstorm and drizzle ids below 600 report Rain with 10d
            // instead of their own groups and icons. Cloud ids map as the real API does: 801 gives
            // 02d, 802 gives 03d, and 803 and 804 give 04d.
            String icon = (id == 800 ? "01" : id > 800 ? "0" + Math.min(4, id - 799) : id >= 600 ? "13" : "10") + "d";
            // clouds and rain are derived from the weather id, not stored, whereas the real API
            // reports measured values. 801 gives 25 and 804 gives 100, clear gives 0, and any
            // other id gives 90. Rain is 1.2 for id 500 and 4.5 for the other ids below 600; it is
            // absent otherwise, since obj drops the null.
            JsonObject f = obj("dt", LocalDate.now(zone).plusDays(i).atTime(12, 0).atZone(zone).toEpochSecond(),
                    "temp", obj("day", deg((min + max) / 2, units), "min", deg(min, units), "max", deg(max, units)),
                    "pressure", d.get(5), "humidity", d.get(4),
                    "weather", arr(obj("id", id, "main", id == 800 ? "Clear" : id > 800 ? "Clouds" : id >= 600 ? "Snow" : "Rain",
                            "description", d.get(3), "icon", icon)),
                    "speed", d.get(6), "deg", d.get(7), "clouds", id == 800 ? 0 : id > 800 ? 25 * (id - 800) : 90,
                    "rain", id < 600 ? (Object) (id == 500 ? 1.2 : 4.5) : null);
            list.add(f);
        }
        JsonObject city = obj("id", c.get("id"), "name", c.get("name"), "coord", obj("lat", c.get("lat"), "lon", c.get("lon")), "country", "RO");
        return new Reply(200, obj("city", city, "cod", "200", "message", 0, "cnt", cnt, "list", list));
    }

    /** A Celsius value in the units asked for: metric, imperial, or Kelvin by default as OpenWeatherMap does. */
    static double deg(double celsius, String units) {
        double v = units.equals("metric") ? celsius : units.equals("imperial") ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(v * 100) / 100.0;
    }
}
