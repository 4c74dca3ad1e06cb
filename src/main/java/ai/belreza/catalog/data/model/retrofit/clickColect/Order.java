/*
 * Read-only view of one click-and-collect order; Gson fills the private fields by their JSON keys,
 * and the getters return them unchanged except the ID.
 */
package ai.belreza.catalog.data.model.retrofit.clickColect;

import com.google.gson.annotations.SerializedName;

public class Order {
    @SerializedName("payment_type")
    private String payment_type;
    @SerializedName("orderID")
    private int orderID;
    @SerializedName("store")
    private String storeName;
    @SerializedName("pickupDate")
    private String pickupDate;
    @SerializedName("status")
    private String status;
    @SerializedName("products")
    private OrderProduct products[];

    @SerializedName("total")
    private double total;

    /**
     * Concatenating with an empty string turns the int into text, e.g. 1052 becomes "1052".
     */
    public String getOrderID() {
        return "" + orderID;
    }

    public String getPaymentType() {
        return payment_type;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public OrderProduct[] getProducts() {
        return products;
    }

    public String getStatus() {return status;}

    public String getStoreName() {return storeName;}

    public double getTotal() {return total;}
}
