/*
 * Generic envelope: BaseResponse's status fields plus a Data payload whose type is set by D.
 */
package ai.belreza.catalog.data.remote.response;

import com.google.gson.annotations.SerializedName;

public class RestResponse<D> extends BaseResponse {
    @SerializedName("Data")
    private D data;

    public D getData() {
        return data;
    }
}
