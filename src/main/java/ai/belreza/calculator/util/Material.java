/*
 * Holds one tile's size and icon resource, and builds its spinner label on the first toString
 * call.
 */
package ai.belreza.calculator.util;

public class Material {
    public double width;
    public double height;
    public int resourceID;

    public String dimensiune;

    public Material(double w, double h, int r) {
        width = w;
        height = h;
        resourceID = r;
    }

    @Override
    public String toString() {
        if (dimensiune == null) {
            // %s on a double prints 20.0x25.0 cm for a 20 by 25 tile. The text is kept, so later
            // calls return it without formatting again.
            dimensiune = String.format("%sx%s cm", width, height);
        }
        return dimensiune;
    }
}
