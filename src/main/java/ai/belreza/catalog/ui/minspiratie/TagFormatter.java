/*
 * Appends a title and a suffix to a builder and returns the resulting string.
 */
package ai.belreza.catalog.ui.minspiratie;

public final class TagFormatter {

    public static String format(StringBuilder builder, String title, String suffix) {
        return builder.append(title).append(suffix).toString();
    }

}
