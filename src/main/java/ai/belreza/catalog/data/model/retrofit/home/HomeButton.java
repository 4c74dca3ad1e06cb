/*
 * Describes one home-screen list entry for an adapter: a menu ID, two int text references, an
 * image value and a view type returned by getType.
 */
package ai.belreza.catalog.data.model.retrofit.home;

import ai.belreza.catalog.ui.base.list.AdapterItem;

public class HomeButton implements AdapterItem {
    public int menuItemID;
    public int string1, string2;
    public int imgRess;
    /**
     * text1, url and clickListener are not set by the constructor; callers assign them directly.
     */
    public String text1;
    public String url;

    public int type;
    public OnItemClickListener clickListener;

    public HomeButton(int menuItemID, int string1, int string2, int imgRess, int type) {
        this.menuItemID = menuItemID;
        this.string1 = string1;
        this.string2 = string2;
        this.imgRess = imgRess;
        this.type = type;
    }

    /**
     * Shortcut for a button without an image: passes -1 for imgRess and fixes type to 6.
     */
    public static HomeButton makeTextButton(int menuItemID, int string1, int string2) {
        return new HomeButton(menuItemID, string1, string2, -1, 6);
    }

    @Override
    public int getType() {
        return type;
    }

    public interface OnItemClickListener {
    }
}
