package ai.belreza.nivela.config;

/**
 * How fast the bubble follows the tilt: the coefficient scales the share of the remaining distance
 * the bubble covers per unit of time, so HIGH is the slowest and LOW the quickest.
 */
public enum Viscosity {
    HIGH(0.5),
    MEDIUM(1.0),
    LOW(1.5);

    private final double coeff;

    Viscosity(double coeff) {
        this.coeff = coeff;
    }

    public double getCoeff() {
        return coeff;
    }
}
