/*
 * Common response envelope with Code, Version and Errors; getError returns the first error, or
 * no_err_message when the array is empty.
 */
package ai.belreza.catalog.data.remote.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("Code")
    public int code;
    @SerializedName("Version")
    public int version;
    @SerializedName("Errors")
    public String[] errors;

    public String getError() {
        if (errors.length > 0) {
            return errors[0];
        } else {
            return "no_err_message";
        }
    }
}
