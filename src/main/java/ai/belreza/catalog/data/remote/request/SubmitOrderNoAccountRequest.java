/*
 * Extends the account order with the buyer's email, name, surname and phone, which are set through
 * setters after construction. Agreements are assigned directly as a public field.
 */
package ai.belreza.catalog.data.remote.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An order sent without an account: no token, and the buyer's contact details and consents.
 */
public class SubmitOrderNoAccountRequest extends SubmitOrderRequest {
    /**
     * Each contact field stays null until its setter runs; Gson's default serializer leaves null
     * fields out of the JSON, so an unset field is simply absent from the request.
     */
    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("telefon")
    private String telefon;

    @SerializedName("agreements")
    public KingfisherAgreements agreements;

    public SubmitOrderNoAccountRequest(ArrayList<OrderProduct> products, int store,
                                       String p_date, String p_interval, String payment_type) {
        super(null, products, store, p_date, p_interval, payment_type);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }
}
