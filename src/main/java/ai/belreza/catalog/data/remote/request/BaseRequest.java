package ai.belreza.catalog.data.remote.request;

import com.google.gson.Gson;

/**
 * Base of the request bodies: each one is sent as the JSON of its own fields.
 */
public class BaseRequest {

    public BaseRequest(int version) {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
