/*
 * Maps one catalog product decoded by Gson through its SerializedName keys and writes it into
 * three content-provider tables: one product row, one row per image and one row per store stock
 * entry. saveToDb first calls delete to remove every existing row for this product ID from all
 * three tables. It then builds ContentValues for the product, images and stocks, inserts the
 * product row, bulk-inserts the child rows and notifies observers of the details URI. Because of
 * this delete-then-insert order, saving the same product twice replaces its rows rather than
 * duplicating them.
 */
package ai.belreza.catalog.data.model.retrofit;

import ai.belreza.catalog.data.local.DbContract.ImagesEntry;
import ai.belreza.catalog.data.local.DbContract.ProductsEntry;
import ai.belreza.catalog.data.local.DbContract.StocksEntry;
import ai.belreza.catalog.data.model.helper.TextStruct;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.Normalizer;
import java.util.Vector;
import java.util.regex.Pattern;

public class Produs extends TypeModel {
    /**
     * Removes the product row by its _id and the image and stock rows by their id_product column;
     * the ID is concatenated into each selection string, so no selection arguments are passed.
     */
    public static void delete(Context c, long productID, String TAG) {
        String mSelection = "_id=" + productID;
        Uri mUri = ProductsEntry.CONTENT_URI;
        c.getContentResolver().delete(
                mUri,
                mSelection, null);

        mSelection = "id_product=" + productID;
        mUri = ImagesEntry.CONTENT_URI;
        c.getContentResolver().delete(
                mUri,
                mSelection, null);

        mSelection = "id_product=" + productID;
        mUri = StocksEntry.CONTENT_URI;
        c.getContentResolver().delete(
                mUri,
                mSelection, null);
    }

    /**
     * One image reference; imageID and sort become the id_image and position columns of an images
     * row.
     */
    public static class Image {
        @SerializedName("ImageID")
        public long imageID;

        @SerializedName("Sort")
        public int sort;
    }

    /**
     * Label and URL for the product's extra button, stored as more_button_label and more_html_url;
     * both columns get null when the object is absent.
     */
    public static class More {
        @SerializedName("label")
        public String label;

        @SerializedName("url")
        public String url;
    }

    @SerializedName("ProductID")
    public int productID;

    @SerializedName("Name")
    private String name;

    @SerializedName("EANCode")
    private String EANCode;

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    /**
     * Written to the version column of the product row.
     */
    @SerializedName("LastUpdate")
    private int lastUpdate;

    @SerializedName("DescriptionShort")
    private TextStruct descriptionShort;

    @SerializedName("DescriptionLong")
    private TextStruct descriptionLong;

    @SerializedName("More")
    private More more;

    @SerializedName("Sort")
    private int sort;

    @SerializedName("ShowDisclamer")
    private boolean showDisclamer;

    @SerializedName("warranty")
    private int warranty;

    @SerializedName("NotInClickAndCollect")
    private boolean canAddToCart;

    @SerializedName("PromotionType")
    private String promoType;

    @SerializedName("PromotionText")
    private String promoInfo;

    @SerializedName("Images")
    private Image[] images;

    @SerializedName("Stocks")
    private Stoc[] stocks;

    /**
     * A null name reads as an empty string, so the name column never receives null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Builds a label such as Product_42 from the ID; saveToDb passes it to delete.
     */
    public final String getTag() {
        return "Product_" + productID;
    }

    public void saveToDb(Context c) {
        final String TAG = getTag();

        // Clearing old rows first means images or stores left out of the new payload do not
        // survive from an earlier save.
        delete(c, productID, TAG);
        Vector<ContentValues> cvImages = new Vector<>();
        Vector<ContentValues> cvStocks = new Vector<>();
        final ContentValues cvProduct = new ContentValues();

        // ProductsTable columns
        cvProduct.put("_id", productID);
        cvProduct.put("name", getName());
        // strip diacritics so that searches can ignore accents
        String normalized;
        // NFD splits an accented letter into its base letter plus a combining mark, e.g. ă becomes
        // a followed by a combining breve; the regex below then deletes every non-ASCII code
        // point, leaving a. A character with no ASCII base letter, such as ß, is dropped entirely
        // rather than replaced.
        if (name != null)
            normalized = Normalizer.normalize(name, Normalizer.Form.NFD);
        else
            normalized = "";
        Pattern pattern = Pattern.compile("[^\\p{ASCII}]");
        normalized = pattern.matcher(normalized).replaceAll("");
        cvProduct.put("name_no_accents", normalized);
        cvProduct.put("ean_code", EANCode);
        cvProduct.put("brand", brand);
        cvProduct.put("category", category);
        cvProduct.put("version", lastUpdate);
        // A missing TextStruct gives a null text and a false visibility flag, for both
        // descriptions.
        cvProduct.put("description_short", descriptionShort == null ? null : descriptionShort.value);
        cvProduct.put("short_desc_visible", descriptionShort != null && descriptionShort.visible);
        cvProduct.put("description_long", descriptionLong == null ? null : descriptionLong.value);
        cvProduct.put("long_desc_visible", descriptionLong != null && descriptionLong.visible);
        cvProduct.put("more_button_label", more == null ? null : more.label);
        cvProduct.put("more_html_url", more == null ? null : more.url);
        // Stores the numeric code from TypeModel.getType, which is 0 when type is missing or
        // unknown.
        cvProduct.put("type", getType());
        cvProduct.put("sort", sort);
        cvProduct.put("show_disclamer", showDisclamer);
        cvProduct.put("warranty", warranty);
        // the server sends the inverse flag ("NotInClickAndCollect")
        cvProduct.put("can_add_to_cart", !canAddToCart);
        cvProduct.put("promo_type", promoType);
        // The regex matches a literal backslash followed by n, so text holding those two
        // characters gets a real line break in their place; null or empty text is stored as null.
        cvProduct.put("promo_info", TextUtils.isEmpty(promoInfo) ? null :
            promoInfo.replaceAll("\\\\n", "\n"));

        // Images
        if (images != null)
            for (Image img : images) {
                // A null Images array produces no image rows; each row links back to the product
                // through id_product.
                ContentValues cv = new ContentValues();
                cv.put("id_product", productID);
                cv.put("id_image", img.imageID);
                cv.put("position", img.sort);
                cvImages.add(cv);
            }

        // Stocks
        if (stocks != null)
            for (Stoc oneStoc : stocks) {
                // stock, reserved, price_1 and price_2 are dereferenced here, so each Stoc needs
                // all four objects present; active is stored as main_price.
                ContentValues cv = new ContentValues();
                cv.put("id_product", productID);
                cv.put("id_store", oneStoc.storeID);
                cv.put("stock", oneStoc.stock.getValue());
                cv.put("stock_visible", oneStoc.stock.isVisible());
                cv.put("reserved", oneStoc.reserved.getValue());
                cv.put("reserved_visible", oneStoc.reserved.isVisible());
                cv.put("um_1", oneStoc.price_1.um);
                cv.put("price_1", oneStoc.price_1.value);
                cv.put("price_1_visible", oneStoc.price_1.visible);
                cv.put("um_2", oneStoc.price_2.um);
                cv.put("price_2", oneStoc.price_2.value);
                cv.put("price_2_visible", oneStoc.price_2.visible);
                cv.put("main_price", oneStoc.active);
                cv.put("last_updated", oneStoc.dateModified);
                cv.put("discount", oneStoc.discount);
                cvStocks.add(cv);
            }

        Uri mUri = ProductsEntry.CONTENT_URI;
        c.getContentResolver().insert(mUri, cvProduct);

        // Storing images
        if (cvImages.size() > 0) {
            mUri = ImagesEntry.CONTENT_URI;
            // The empty-list check above skips bulkInsert when there are no rows; toArray fills
            // this presized array.
            ContentValues[] arr = new ContentValues[cvImages.size()];
            cvImages.toArray(arr);
            c.getContentResolver().bulkInsert(mUri, arr);
        }

        // Storing stocks
        if (cvStocks.size() > 0) {
            mUri = StocksEntry.CONTENT_URI;
            ContentValues[] arr = new ContentValues[cvStocks.size()];
            cvStocks.toArray(arr);
            c.getContentResolver().bulkInsert(mUri, arr);
        }

        // Notified once, after all three tables are written, so observers of the details URI
        // reload against complete data.
        c.getContentResolver().notifyChange(ProductsEntry.DETAILS_URI, null);
    }
}
