/*
 * Gson request body that wraps one token string and passes the fixed value 1 to the BaseRequest
 * constructor.
 */
package ai.belreza.catalog.data.model.auth;

import ai.belreza.catalog.data.remote.request.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class TokenRequest extends BaseRequest {
    @SerializedName("token")
    private String token;

    public TokenRequest(String token) {
        super(1);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
