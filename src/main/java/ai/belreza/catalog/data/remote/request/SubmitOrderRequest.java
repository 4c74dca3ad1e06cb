/*
 * Order submission body: the token, the products with their quantities, the store id, the pickup
 * date and interval and the payment type are sent under the JSON keys given on each field. Pickup
 * date and interval are plain strings, so their format is whatever the caller passes in.
 */
package ai.belreza.catalog.data.remote.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitOrderRequest extends BaseRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("products")
    private ArrayList<OrderProduct> products;
    @SerializedName("store")
    private int store;
    @SerializedName("pickup_date")
    private String p_date;
    @SerializedName("pickup_interval")
    private String p_interval;
    @SerializedName("payment_type")
    private String payment_type;

    public SubmitOrderRequest(String token, ArrayList<OrderProduct> products,
                              int store, String p_date, String p_interval, String payment_type) {
        super(1);
        this.token = token;
        this.products = products;
        this.store = store;
        this.p_date = p_date;
        this.p_interval = p_interval;
        this.payment_type = payment_type;
    }

    public static class OrderProduct {
        @SerializedName("idProdus")
        public int idProdus;
        @SerializedName("quantity")
        public int quantity;

        /**
         * Gson skips transient fields, so the name stays on the object but never reaches the
         * request JSON.
         */
        public transient String name;

        public OrderProduct(int idProdus, String name, int quantity) {
            this.idProdus = idProdus;
            this.name = name;
            this.quantity = quantity;
        }
    }
}
