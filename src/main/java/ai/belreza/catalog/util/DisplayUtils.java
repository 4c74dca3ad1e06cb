package ai.belreza.catalog.util;

import android.widget.ImageView;

import androidx.browser.R$dimen;

/**
 * Product-page badges. The same helpers serve the product cards as androidx.browser.R$dimen (the
 * name the shrinker gave them); these hand over to it so both show the same logos and badge.
 */
public class DisplayUtils {

    /**
     * Logo of the product type (column "type"); hidden for types without one.
     */
    public static void setLogo(ImageView logo, int type) {
        R$dimen.setLogo(logo, type);
    }

    /**
     * Warranty badge for a warranty of years (column "warranty"); hidden when it is 0.
     */
    public static void setWarranty(ImageView garantie, int years) {
        R$dimen.setWarranty(garantie, years);
    }
}
