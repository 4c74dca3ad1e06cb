/*
 * Appends a long's decimal text to a string, building selections like id_product = 42.
 */
package ai.belreza.catalog.data.local;

final class ConcatUtils {
    static String concat(final String s, long id) {
        return s + id;
    }
}
