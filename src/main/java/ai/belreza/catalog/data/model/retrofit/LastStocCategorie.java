/*
 * Category built from Gson, from a database cursor row or from a bare title; toString returns the
 * name for direct display.
 */
package ai.belreza.catalog.data.model.retrofit;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class LastStocCategorie {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("sort")
    private int sort;

    /**
     * Reads the id from column 1 and the name from column 2; sort is left at 0.
     */
    public LastStocCategorie(Cursor item) {
        id = item.getInt(1);
        name = item.getString(2);
    }

    public LastStocCategorie(String title) {
        this.id = -1;
        name = title;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return name;
    }
}
