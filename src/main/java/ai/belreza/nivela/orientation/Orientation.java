package ai.belreza.nivela.orientation;

/**
 * How the device is held: FLAT on its back (two-axis level), or standing with its TOP, RIGHT,
 * BOTTOM or LEFT edge facing up (one-axis level along the edge on the ground). rotation turns the
 * drawing upright for the user; reverse is the sign that makes the bubble go to the higher side.
 */
public enum Orientation {
    FLAT(0, 1),
    TOP(0, 1),
    RIGHT(90, 1),
    BOTTOM(180, -1),
    LEFT(-90, -1);

    private final int rotation;
    private final int reverse;

    Orientation(int rotation, int reverse) {
        this.rotation = rotation;
        this.reverse = reverse;
    }

    public int getRotation() {
        return rotation;
    }

    public int getReverse() {
        return reverse;
    }

    public boolean isLevel1D() {
        return this != FLAT;
    }
}
