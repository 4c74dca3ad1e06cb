/*
 * Base for decoded items that carry a type string, turning that string into a fixed integer code.
 */
package ai.belreza.catalog.data.model.retrofit;

import com.google.gson.annotations.SerializedName;

public class TypeModel {
    @SerializedName("type")
    public String type;

    /**
     * Exact, case-sensitive match; each known value gets a distinct code from 1 to 14, e.g. kvi
     * gives 5 and pm20 gives 14, while null, an unknown value or a different case such as Cover
     * yields 0.
     */
    public int getType() {
        if(type == null)
            return 0; // unknown

        switch (type) {
            case "cover":
                return 1;

            case "image":
                return 6;

            case "header":
                return 4;


            case "ppref":
                return 10;

            case "arivaj":
                return 2;

            case "ponline":
                return 11;

            case "last_stock":
                return 3;

            case "nou":
                return 7;

            case "kvi":
                return 5;

            case "pm1":
                return 8;

            case "pm2":
                return 9;

            case "pm10":
                return 12;

            case "pm15":
                return 13;

            case "pm20":
                return 14;
        }

        return 0;
    }
}
