/*
 * Gson model for a promo image and its URL, exposed through getImage and getURL.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class HomepageData {
    @SerializedName("promoImage")
    private String promoImage;

    @SerializedName("promoUrl")
    private String promoUrl;

    public String getImage() {
        return promoImage;
    }

    public String getURL() {
        return promoUrl;
    }
}
