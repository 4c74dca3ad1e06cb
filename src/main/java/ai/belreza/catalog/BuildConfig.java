package ai.belreza.catalog;

/**
 * Build constants of the app, as the Android build would generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "3.3.4";
    /**
     * The app's own catalogue server; ServiceGenerator builds Retrofit on it.
     */
    public static final String BASE_URL = "https://catalog-shop.example/api/";
}
