package ai.belreza.catalog.util;

import ai.belreza.catalog.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * The product-card helper: card colours, logo and warranty badge. type is the code
 * from TypeModel.getType: 2 arivaj, 3 last stock, 5 kvi, 8, 9, 12, 13 and 14 the low-price
 * ("pm") types. Any other type gets a white card and no logo.
 */
public class DisplayUtils {

    /**
     * Colour of the card frame around the white inner panel.
     */
    public static int getCardBgColor(Context context, int type) {
        switch (type) {
            case 2:
                return ContextCompat.getColor(context, R.color.card_arivaj);
            case 3:
                return ContextCompat.getColor(context, R.color.ultim_stoc_yellow);
            case 5:
                return ContextCompat.getColor(context, R.color.card_kvi);
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
                return ContextCompat.getColor(context, R.color.card_preturi_mici);
            default:
                return ContextCompat.getColor(context, R.color.white);
        }
    }

    /**
     * The inner panel stays white for every type, so the text reads on it.
     */
    public static void setBgColor(LinearLayout container, int type) {
        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.white));
    }

    public static void setLogo(ImageView logo, int type) {
        int res;
        switch (type) {
            case 2:
                res = R.drawable.vector_logo_arivaje;
                break;
            case 3:
                res = R.drawable.vector_logo_ultimul_lot_pe_stoc;
                break;
            case 5:
                res = R.drawable.vector_logo_kvi;
                break;
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
                res = R.drawable.vector_logo_preturi_mici;
                break;
            default:
                logo.setVisibility(View.GONE);
                return;
        }
        logo.setImageResource(res);
        logo.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the warranty badge when the product has a warranty (years > 0).
     */
    public static void setWarranty(ImageView garantie, int years) {
        if (years > 0) {
            garantie.setImageResource(R.drawable.vector_garantie);
            garantie.setVisibility(View.VISIBLE);
        } else {
            garantie.setVisibility(View.GONE);
        }
    }
}
