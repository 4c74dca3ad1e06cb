/*
 * Request body for activation: Gson writes the activation code under activationCode and the
 * verification string under the JSON key hash.
 */
package ai.belreza.catalog.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class ActivationRequest extends BaseRequest {
    @SerializedName("activationCode")
    private String activationCode;
    @SerializedName("hash")
    private String verification;

    public ActivationRequest(String activationCode, String verification) {
        super(1);
        this.activationCode = activationCode;
        this.verification = verification;
    }
}
