/*
 * Opens a product image full screen from ProdusFragment: it passes the URL to ImageActivity under
 * the "produs_image" extra, with a shared-element transition from the fragment's image view.
 */
package ai.belreza.catalog.ui.home;

import ai.belreza.catalog.ui.ImageActivity;
import ai.belreza.catalog.ui.produs.ProdusFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

public final class ProdusImageClickListener
        implements View.OnClickListener {
    /**
     * Stored as Object and cast back according to kind; the only constructor sets kind to 1, the
     * ProdusFragment case.
     */
    public final Object target;
    public final String url;
    public final int kind;

    public ProdusImageClickListener(ProdusFragment target, String url) {
        this.target = target;
        this.url = url;
        kind = 1;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                ProdusFragment f = (ProdusFragment) target;
                Bundle bundle = new Bundle();
                bundle.putString("produs_image", url);

                Intent i = new Intent(f.getActivity(), ImageActivity.class);
                i.putExtras(bundle);

                // The receiving view must carry the transition name "detail:image" for the
                // animation to pair it with this image.
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                f.requireActivity(),
                                f.mBinding.image,
                                "detail:image"
                        );
                f.getActivity().startActivity(i, options.toBundle());
            }
            break;
        }
    }
}
