package ai.belreza.nivela.orientation;

/**
 * Marker type with no methods; Nivela implements it as the provider's listener.
 */
public interface OrientationListener {
}
