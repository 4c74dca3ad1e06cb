/*
 * Carries an account's profile fields between the app and the server as Gson-mapped JSON, on top
 * of the token held by TokenRequest. Name, surname, telefon and email go through accessors, while
 * isActivated and agreements are public fields used directly.
 */
package ai.belreza.catalog.data.model.auth;

import ai.belreza.catalog.data.remote.request.KingfisherAgreements;

import com.google.gson.annotations.SerializedName;

/**
 * The account's profile, sent with the token on register, profile and password calls and
 * received from login and getProfile.
 */
public class User extends TokenRequest {
    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("telefon")
    private String telefon;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("isActivated")
    public boolean isActivated;

    @SerializedName("agreements")
    public KingfisherAgreements agreements;

    /**
     * Starts with a null token; Gson uses a no-argument constructor like this one when it reads
     * login or profile answers.
     */
    public User() {
        this(null);
    }

    public User(String token) {
        super(token);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The password has a setter but no getter, so the class can send it but gives no way to read
     * it back.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
