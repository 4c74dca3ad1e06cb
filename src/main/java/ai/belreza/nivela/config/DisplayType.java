package ai.belreza.nivela.config;

/**
 * How the level's LCD shows a tilt: in degrees, as a slope in percent, or as a roof pitch (rise
 * over a run of 12). Each has its LCD pattern and the largest value that fits it.
 */
public enum DisplayType {
    ANGLE("00.0", 99.9f),
    INCLINATION("000.0", 999.9f),
    ROOF_PITCH("00.000", 99.999f);

    private final String displayFormat;
    private final float max;

    DisplayType(String displayFormat, float max) {
        this.displayFormat = displayFormat;
        this.max = max;
    }

    public String getDisplayFormat() {
        return displayFormat;
    }

    public float getMax() {
        return max;
    }

    /**
     * The value shown for a tilt of angle degrees, without sign and capped at getMax(). For
     * example 45 degrees gives 45.0, 100.0 and 12.0.
     */
    public float getValue(float angle) {
        double radians = Math.toRadians(Math.abs(angle));
        double value;
        switch (this) {
            case INCLINATION:
                value = 100 * Math.tan(radians);
                break;
            case ROOF_PITCH:
                value = 12 * Math.tan(radians);
                break;
            default:
                value = Math.abs(angle);
                break;
        }
        return (float) Math.min(value, max);
    }
}
