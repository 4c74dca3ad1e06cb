/*
 * Gson maps the inspiration answer into a three-level tree: a banner string, an array of nested
 * Categorie entries, and inside each an array of Articol entries with a link. All fields are set
 * only by deserialization, and the getters hand back the held arrays themselves rather than
 * copies.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The "moments of inspiration": a banner and the categories with their articles.
 */
public class MomentInspiratie {
    @SerializedName("banner")
    private String banner;

    /**
     * Refers to the nested MomentInspiratie.Categorie below, which shadows the package's own
     * Categorie class within this file; the two have different fields.
     */
    @SerializedName("categorii")
    private Categorie[] categorii;

    public String getBanner() {
        return banner;
    }

    public Categorie[] getCategorii() {
        return categorii;
    }

    public static class Categorie {
        @SerializedName("id")
        private int id;

        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("image")
        private String image;

        @SerializedName("htag")
        private String htag;

        /**
         * Stays null, not empty, when the JSON has no articole key, so callers looping over it
         * need a null check.
         */
        @SerializedName("articole")
        private Articol[] articole;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getHtag() {
            return htag;
        }

        public Articol[] getArticole() {
            return articole;
        }
    }

    public static class Articol {
        @SerializedName("id")
        private int id;

        @SerializedName("title")
        private String title;

        @SerializedName("image")
        private String image;

        @SerializedName("htag")
        private String htag;

        @SerializedName("url")
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getHtag() {
            return htag;
        }

        public String getUrl() {
            return url;
        }
    }
}
