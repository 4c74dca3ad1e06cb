/*
 * Holds the title, body and image strings Gson reads for an empty-list screen; with no setters,
 * any key absent from the JSON leaves its getter returning null.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The texts shown on an empty list screen.
 */
public class EmptyList {
    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }
}
