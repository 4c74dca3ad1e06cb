/*
 * Read-only category record that Gson fills from the server's JSON. With no setters, values come
 * only from deserialization, and a key missing from the answer leaves its field at 0 or null.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * A product category. type 2 or 3 means it has sub-categories, 6 that it holds products.
 */
public class Categorie {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("type")
    private int type;

    @SerializedName("sort")
    private int sort;

    /**
     * Read as an int, so the JSON must send a number here, not true or false.
     */
    @SerializedName("hasChild")
    private int hasChild;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }

    public int getHasChild() {
        return hasChild;
    }
}
