/*
 * Gives each list item an integer type that an adapter can read.
 */
package ai.belreza.catalog.ui.base.list;

public interface AdapterItem {
    public int getType();
}
