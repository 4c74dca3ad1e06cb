/*
 * Product model whose id, name and cover come from lowercase keys; unlike the sibling product
 * models, its getName can return null.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class CataloageModel extends BaseProduct{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private int cover;

    public int getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
