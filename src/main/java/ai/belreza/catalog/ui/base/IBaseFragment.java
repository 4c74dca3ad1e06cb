/*
 * Marker interface with no methods; BaseFragment requires any target fragment to implement it.
 */
package ai.belreza.catalog.ui.base;

public interface IBaseFragment {
}
