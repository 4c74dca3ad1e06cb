/*
 * Orders query body: TokenRequest receives the token, and the integer order type is sent under the
 * JSON key type.
 */
package ai.belreza.catalog.data.remote.request;

import ai.belreza.catalog.data.model.auth.TokenRequest;

import com.google.gson.annotations.SerializedName;

public class OrdersRequest extends TokenRequest {
    @SerializedName("type")
    private int type;

    public OrdersRequest(String token, int type) {
        super(token);
        this.type = type;
    }
}
