/*
 * Defines the content URIs the app's provider answers to, each made by appending one path segment
 * to BASE_CONTENT_URI. Every nested entry class groups one table's CONTENT_URI with, for some
 * tables, LIST_URI or details URIs that the helpers notify after cart changes. Each entry
 * implements BaseColumns, which brings the _ID and _COUNT column names.
 */
package ai.belreza.catalog.data.local;

import android.net.Uri;
import android.provider.BaseColumns;

public class DbContract {
    /**
     * Nested classes read this when they are initialized, and Java initializes DbContract at that
     * moment, so their URIs are never built from a null base.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://ai.belreza.catalog.provider");

    public static final class CatalogEntry implements BaseColumns {
        /**
         * The catalog segment is appended to the base URI; rows are queried and changed through
         * this URI.
         */
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "catalog");
        /**
         * A separate path used only as a change-notification target: notifyContentChanged signals
         * it, and observers registered on it re-query.
         */
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "catalog_list");
    }

    public static final class CataloageEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "cataloage");
    }

    public static final class CategoriesEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "categories");
    }

    public static final class CategoryProductsEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "category_products");
        /**
         * Notified by notifyContentChanged after each cart change, like CatalogEntry.LIST_URI.
         */
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "category_products_list");
    }

    public static final class PrefProductsEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "products_pref");
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "products_pref_list");
    }

    public static final class LastStockCategoriesEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "categories_last_stoc");
    }

    public static final class LastStockProductsEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "products_last_stoc");
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "products_last_stoc_list");
    }

    public static final class DiscountedProductsEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "path_discount_products");
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "path_discounted_products_list");
    }

    public static final class ProductsEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "products");
        /**
         * Also notified after cart changes, so product lists refresh their fav flag.
         */
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "products_list");
        public static final Uri DETAILS_URI = UriUtils.appendPath(BASE_CONTENT_URI, "product_details");
    }


    public static final class ImagesEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "images");
    }

    public static final class StocksEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "stores");
    }

    public static final class StoresEntry implements BaseColumns {
        /**
         * getMagazineCursor and getMagazine query this URI with the MAGAZIN projection.
         */
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "stocks");
    }


    public static final class WeatherEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "weather");
    }

    public static final class CartEntry implements BaseColumns {
        /**
         * insert2Cart inserts here and deleteFromCart deletes here.
         */
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "cart");
        public static final Uri LIST_URI = UriUtils.appendPath(BASE_CONTENT_URI, "cart_list");
        /**
         * The cart path notified after every insert or delete, so views of cart contents re-query.
         */
        public static final Uri LIST_URI_DETAILS = UriUtils.appendPath(BASE_CONTENT_URI, "cart_list_details");
    }


    public static final class TexteEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "texte");
    }


    public static final class VersionEntry implements BaseColumns {
        /**
         * DataVersionHelper reads, inserts and updates version rows through this URI.
         */
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "version");
    }


    /**zona pentru minspiratii*/
    public static final class MomInspCategEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "minspiratie_categ");
    }

    public static final class MomInspArticolEntry implements BaseColumns {
        public static final Uri CONTENT_URI = UriUtils.appendPath(BASE_CONTENT_URI, "minspiratie_artic");
    }

}
