/*
 * Gson model of contact and company details, all held as public strings; call_center maps to
 * callCenter, while every other key matches its field name.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class Contact {
    @SerializedName("address")
    public String address;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("call_center")
    public String callCenter;

    @SerializedName("cif")
    public String cif;

    @SerializedName("registrulComertului")
    public String registrulComertului;

    @SerializedName("bankAccount")
    public String bankAccount;

    @SerializedName("bankName")
    public String bankName;
}
