/*
 * Builds a full-screen dialog from one image url: newInstance stores the url in the arguments, and
 * onCreateView reads it back and loads it with Glide into a bare ImageView that dismisses on tap.
 */
package ai.belreza.catalog.ui.produs;

import ai.belreza.catalog.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

/**
 * Full-screen dialog showing one product image, from the "image_url" argument. A tap closes it.
 */
public class ImagePreviewDialogFragment extends DialogFragment {

    /**
     * The url travels in the arguments, which the framework restores when it recreates the
     * fragment, rather than in a field.
     */
    public static ImagePreviewDialogFragment newInstance(String url) {
        ImagePreviewDialogFragment fragment = new ImagePreviewDialogFragment();
        Bundle args = new Bundle();
        args.putString("image_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence its place in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dismiss());
        // Glide.with(this) ties the request to the fragment's lifecycle; a failed load shows the
        // logo.
        Glide.with(this)
                .load(requireArguments().getString("image_url"))
                .error(R.drawable.vector_logo_belreza)
                .fitCenter()
                .into(image);
        return image;
    }
}
