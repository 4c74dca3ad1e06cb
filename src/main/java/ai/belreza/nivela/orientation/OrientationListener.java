package ai.belreza.nivela.orientation;

/**
 * Receives each accelerometer reading as an orientation and its angles in degrees, calibration
 * offsets already removed. Nivela implements it as the provider's listener.
 */
public interface OrientationListener {
    void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance);
}
