/*
 * Pairs a display name with a drawable resource ID for one spinner row.
 */
package ai.belreza.convertor.spinner;

public class ConvertorType {
    public String name;
    public int resourceID;

    public ConvertorType(String name, int resourceID) {
        this.name = name;
        this.resourceID = resourceID;
    }
}
