/*
 * Collects the column projections that screens pass to the app's content provider, plus static
 * helpers that add and remove cart rows, refresh one product from the server and read store rows.
 * Adding to the cart inserts a row, notifies the list URIs so their queries recompute the fav
 * flag, starts a product detail sync, sends analytics and shows a dialog. Removing deletes the row
 * and notifies the same URIs. Projections with a fav column name cart.count, so the provider's
 * query for them must include a table called cart.
 */
package ai.belreza.catalog.data.local;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.Magazin;
import ai.belreza.catalog.data.remote.sync.DetaliiProdusSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.DialogClickListener;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;

import ngl.utils.AnalyticsManager;

/** Projections for the content provider queries and helpers for cart and store data. */
public class ContentResolverHelper {
    /**
     * Each nested interface holds only a SELECTED_COLUMNS projection; any reader that fetches
     * values by position depends on this order, so inserting a column shifts every later index.
     */
    public interface CATEGORII {
        String[] SELECTED_COLUMNS = new String[] {
                "_id",
                "name",
                "image",
                "type",
                "has_child"
        };
    }


    public interface LAST_STOCK_CATEGORII {
        String[] SELECTED_COLUMNS = new String[] {
                "_id",
                "id_category",
                "name"
        };
    }


    public interface CATEGORY_PRODUCTS {
        /**
         * Columns are qualified with produse_categorii because the cart table also has _id and
         * id_product. The CASE gives fav 1 when the cart row's count is above 0, and 0 when it is
         * 0 or NULL, for example a product with no cart row.
         */
        String[] SELECTED_COLUMNS = new String[] {
                "produse_categorii._id",
                "produse_categorii.id_product",
                "name",
                "price",
                "discount",
                "um",
                "ean",
                "brand",
                "category",
                "warranty",
                "image",
                "can_add_to_cart",
                "type",
                "(CASE WHEN cart.count > 0 THEN 1 ELSE 0 END ) AS fav",
        };

    }


    public interface LAST_STOCK_PRODUCTS {
        /**
         * Same shape as CATEGORY_PRODUCTS but without the type column, so code reading these
         * cursors must not ask for it.
         */
        String[] SELECTED_COLUMNS = new String[] {
                "produse_ultim_stoc._id",
                "produse_ultim_stoc.id_product",
                "name",
                "price",
                "discount",
                "um",
                "ean",
                "brand",
                "category",
                "warranty",
                "image",
                "can_add_to_cart",
                "(CASE WHEN cart.count > 0 THEN 1 ELSE 0 END ) AS fav",
        };

    }



    public interface PREF_PRODUCTS {
        String[] SELECTED_COLUMNS = new String[] {
                "produse_preferate._id",
                "produse_preferate.id_product",
                "name",
                "price",
                "discount",
                "um",
                "ean",
                "brand",
                "category",
                "warranty",
                "image",
                "can_add_to_cart",
                "type",
                "(CASE WHEN cart.count > 0 THEN 1 ELSE 0 END ) AS fav",
        };

    }



    public interface DISCTOUNTED_PRODUCTS {
        String[] SELECTED_COLUMNS = new String[] {
                "produse_discounted._id",
                "produse_discounted.id_product",
                "name",
                "price",
                "discount",
                "um",
                "ean",
                "brand",
                "category",
                "warranty",
                "image",
                "can_add_to_cart",
                "type",
                "(CASE WHEN cart.count > 0 THEN 1 ELSE 0 END ) AS fav",
        };

    }



    public interface PRODUS {
        /**
         * Full product detail row; fav has the same cart dependency as the list projections, and
         * version is the value refreshProductDetails reads from this table when called with -1.
         */
        String[] SELECTED_COLUMNS = new String[] {
                "produse._id",
                "name",
                "id_image",
                "description_short",
                "short_desc_visible",
                "description_long",
                "long_desc_visible",
                "more_button_label",
                "more_html_url",
                "stock",
                "stock_visible",
                "reserved",
                "reserved_visible",
                "price_1",
                "price_1_visible",
                "um_1",
                "price_2",
                "price_2_visible",
                "um_2",
                "main_price",
                "discount",
                "type",
                "(CASE WHEN cart.count > 0 THEN 1 ELSE 0 END ) AS fav",
                "show_disclamer",
                "last_updated",
                "version",
                "ean_code",
                "brand",
                "category",
                "warranty",
                "can_add_to_cart",
                "promo_type",
                "promo_info"
        };
    }


    public interface STOC {
        /**
         * The um alias picks the unit from main_price: a main_price of 2 yields um_2, while 1 or 0
         * yields um_1.
         */
        String[] SELECTED_COLUMNS = new String[]{
                "produse_stocuri._id",
                "name",
                "stock",
                "( CASE WHEN main_price > 1 THEN um_2 ELSE um_1 END ) AS um",
        };
    }


    public interface IMAGINI {
        String[] SELECTED_COLUMNS = new String[]{
                "_id",
                "id_image",
                "position"
        };
    }


    public interface WEATHER {
        String[] SELECTED_COLUMNS = new String[]{
                "_id",
                "description",
                "weather_id",
                "min",
                "max",
                "date"
        };
    }


    public interface CART_LIST {
        /**
         * cart._id and cart.id_product are qualified so the cart's own values are returned when
         * the joined product data has columns of the same name.
         */
        String[] SELECTED_COLUMNS = new String[]{
                "cart._id",
                "cart.id_product",
                "count",
                "name",
                "id_image",
                "pret",
                "stock",
                "um",
                "ean_code",
                "brand",
                "category",
        };
    }


    public interface CART_PRODUCTS {
        /**
         * ifnull turns a missing version into -1, the same value refreshProductDetails treats as
         * unknown.
         */
        String[] SELECTED_COLUMNS = new String[]{
                "cart.id_product",
                "ifnull(version, -1) AS version"
        };
    }

    public interface MAGAZIN {
        /**
         * Store projection shared by getMagazineCursor and getMagazine, whose rows
         * Magazin.populateFromCursor reads.
         */
        String[] SELECTED_COLUMNS = new String[]{
                "_id",
                "name",
                "image_promo",
                "adress",
                "location_lat",
                "location_lng",
                "schedule_luni",
                "schedule_marti",
                "schedule_miercuri",
                "schedule_joi",
                "schedule_vineri",
                "schedule_sambata",
                "schedule_duminica",
                "schedule_special",
                "phone",
                "fax",
                "email",
                "manager_image",
                "manager_name",
                "image_map",
                "schedule_1_start",
                "schedule_1_end",
                "schedule_1_enabled",
                "schedule_2_start",
                "schedule_2_end",
                "schedule_2_enabled",
                "schedule_3_start",
                "schedule_3_end",
                "schedule_3_enabled",
                "schedule_4_start",
                "schedule_4_end",
                "schedule_4_enabled",
                "schedule_5_start",
                "schedule_5_end",
                "schedule_5_enabled",
                "schedule_6_start",
                "schedule_6_end",
                "schedule_6_enabled",
                "schedule_7_start",
                "schedule_7_end",
                "schedule_7_enabled",
                "click_collect_enabled",
                "disclaimer_on",
                "disclaimer_off",
                "disclaimer_op",
                "ore_pregatire_comanda"
        };
    }

    public interface MAGAZINE {
        String[] SELECTED_COLUMNS = new String[]{
                "_id",
                "name",
                "location_lat",
                "location_lng"
        };
    }

    public interface CATALOG {
        /**
         * id_product is aliased to _id so consumers expecting an _id column get the product id.
         */
        String[] SELECTED_COLUMNS = new String[]{
                "catalog.id_product AS _id",
                "name",
                "price",
                "image",
                "type",
                "page",
                "warranty",
                "um",
                "ean",
                "brand",
                "category",
                "can_add_to_cart",
                "(CASE WHEN cart.count > 0 THEN 1 ELSE 0 END ) AS fav"
        };
    }

    public interface CATALOAGE {
        String[] SELECTED_COLUMNS = new String[]{
                "cataloage._id",
                "cataloage.id_catalog",
                "cover"
        };
    }


    /* zona pentru minspiratii*/
    public interface MINSPIRATIE_CATEGORI {
        String[] SELECTED_COLUMNS = new String[]{
                "minspiratie_categorii._id",
                "id_categ",
                "title",
                "subtitle",
                "image",
                "htag"
        };
    }

    public interface MINSPIRATIE_ARTICOLE {
        String[] SELECTED_COLUMNS = new String[]{
                "minspiratie_articole._id",
                "id_categ",
                "id_articol",
                "title",
                "image",
                "url",
                "htag"
        };
    }


    /**
     * Adds one unit of productID to the cart and does anything further only if the insert returned
     * a URI: it notifies the product and cart lists, refreshes the product from the server, sends
     * analytics and offers to open the cart. productCode, name, category, brand and price feed
     * only the analytics hit. The context must be able to show a dialog, such as an Activity.
     */
    public static void insert2Cart(final Context context, long productID, String productCode, String name, String category, String brand, float price) {
        ContentValues values = new ContentValues();
        values.put("id_product", productID);
        values.put("count", 1);
        Uri uri = context.getContentResolver().insert(DbContract.CartEntry.CONTENT_URI, values);
        // A null URI from insert is taken as failure, and then every later step is skipped.
        boolean result = uri != null;
        if (result) {
            ContentResolverHelper.notifyContentChanged(context);
            // Passing -1 makes refreshProductDetails read the stored version before asking the
            // server.
            refreshProductDetails(context, productID, -1);
        }

        // The enhanced ecommerce add hit is carried by a screen view builder and is sent only when
        // AnalyticsManager.canSend() allows it.
        if (result && AnalyticsManager.canSend()) {
            Product product = new Product()
                    .setId(productCode)
                    .setName(name)
                    .setCategory(category)
                    .setBrand(brand)
                    .setPrice(price);
            ProductAction productAction = new ProductAction(ProductAction.ACTION_ADD);
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            builder.addProduct(product)
                    .setProductAction(productAction);
            AnalyticsManager.mTracker.send(builder.build());
        }

        if (result) {
            // Unlike the ecommerce hit, this event is not guarded by canSend here; it follows any
            // insert that returned a URI.
            AnalyticsManager.sendEvent(
                    "User actions",
                    "Tap",
                    "Add to cart",
                    0L
            );
        }

        if (result) {
            // The positive button hands off to DialogClickListener; the negative listener is empty
            // because an AlertDialog dismisses itself when any button is pressed.
            new AlertDialog.Builder(context)
                    .setMessage(R.string.added_to_cart_text)
                    .setPositiveButton(R.string.added_to_cart_view_cart, new DialogClickListener(context))
                    .setNegativeButton(R.string.added_to_cart_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .create()
                    .show();
        }

    }

    /**
     * helper method to remove the item with id_product from the cart
     */
    public static void deleteFromCart(final Context context, long productID, String productCode, String name, String category, String brand, float price) {
        // The removal hit is sent before the delete runs and whether or not a row is removed; a
        // null productCode skips it.
        if (productCode != null && AnalyticsManager.canSend()) {
            Product product = new Product()
                    .setId(productCode)
                    .setName(name)
                    .setCategory(category)
                    .setBrand(brand)
                    .setPrice(price);
            ProductAction productAction = new ProductAction(ProductAction.ACTION_REMOVE);
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            builder.addProduct(product)
                    .setProductAction(productAction);
            AnalyticsManager.mTracker.send(builder.build());

        }
        // productID is a long, so the literal selection needs no quoting or selection arguments.
        String selection = ConcatUtils.concat("id_product = ", productID);
        // Removes every cart row for the product, whatever its count, rather than decrementing it.
        int result = context.getContentResolver().delete(
                DbContract.CartEntry.CONTENT_URI,
                selection, null
        );
        boolean bres = result > 0;
        // Lists are notified and the event sent only when at least one row was deleted; unlike
        // insert2Cart, no product refresh or dialog follows.
        if (bres) {
            notifyContentChanged(context);
        }

        if (bres) {
            AnalyticsManager.sendEvent(
                    "User actions",
                    "Tap",
                    "Remove from cart",
                    0L
            );
        }
    }

    /**
     * helper method to notify the product lists and the cart details of content changes
     */
    public static void notifyContentChanged(Context context) {
        // Observers registered on these URIs re-query, which recomputes the fav flag after a cart
        // change.
        context.getContentResolver().notifyChange(DbContract.CatalogEntry.LIST_URI, null);
        context.getContentResolver().notifyChange(DbContract.CategoryProductsEntry.LIST_URI, null);
        context.getContentResolver().notifyChange(DbContract.ProductsEntry.LIST_URI, null);
        context.getContentResolver().notifyChange(DbContract.CartEntry.LIST_URI_DETAILS, null);
    }


    /**
     * Starts a server fetch of one product's details. A version of -1 means unknown: the stored
     * version is read from the product row first, and stays -1 if no single row matches. The
     * request is queued with a DetaliiProdusSync as callback, so the method returns before any
     * response arrives.
     */
    public static void refreshProductDetails(Context context, long id, int version) {
        if (version == -1) {
            String[] columns = new String[]{
                    "_id",
                    "version"
            };
            // Targets one product row, for example id 42 appends the segment 42 to the products
            // URI.
            Uri uri = ContentUris.withAppendedId(DbContract.ProductsEntry.CONTENT_URI, id);
            Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                // Index 1 is version because of the order of the columns array above.
                version = cursor.getInt(1);
                cursor.getInt(0);
            }
            if (cursor != null) cursor.close();
        }
        DetaliiProdusSync sync = new DetaliiProdusSync(context);
        // productID is set before enqueue so the callback knows which product its response belongs
        // to.
        sync.productID = id;
        BaseSync.client.product(id, version).enqueue(sync);
    }

    /**
     * Returns stores ordered by the sort column ascending; the caller owns the cursor, must close
     * it, and must handle a null result.
     */
    public static Cursor getMagazineCursor(Context context) {
        return context.getContentResolver().query(
                DbContract.StoresEntry.CONTENT_URI,
                MAGAZIN.SELECTED_COLUMNS,
                null,
                null,
                "sort ASC"
        );
    }


    /**
     * Reads every store row into a Magazin in sort order. Returns null, not an empty array, when
     * the query gives no cursor or no rows; the cursor is closed on both paths.
     */
    public static Magazin[] getMagazine(Context context) {
        Cursor c = context.getContentResolver().query(
                DbContract.StoresEntry.CONTENT_URI,
                MAGAZIN.SELECTED_COLUMNS,
                null,
                null,
                "sort ASC"
        );
        if (c != null && c.getCount() > 0) {
            int size = c.getCount();
            Magazin[] array = new Magazin[size];
            ArrayList<Magazin> list = new ArrayList<>(size);
            // Walks from the first row until past the last, filling one Magazin from each current
            // row.
            c.moveToFirst();
            Magazin magazin;
            while (!c.isAfterLast()) {
                magazin = new Magazin();
                magazin.populateFromCursor(c);
                list.add(magazin);
                c.moveToNext();
            }
            c.close();
            // The array was sized to getCount(), so toArray fills it in place and returns it; for
            // 3 rows the same 3-element array comes back.
            array = list.toArray(array);
            return array;
        }
        if (c != null) c.close();
        return null;
    }

}
