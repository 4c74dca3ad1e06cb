/*
 * Login request body: Gson sends the user name as user and the password as pwd, and 1 is passed to
 * the BaseRequest constructor.
 */
package ai.belreza.catalog.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest {
    @SerializedName("user")
    private String user;

    @SerializedName("pwd")
    private String pwd;

    public LoginRequest(String user, String pwd) {
        super(1);
        this.user = user;
        this.pwd = pwd;
    }
}
