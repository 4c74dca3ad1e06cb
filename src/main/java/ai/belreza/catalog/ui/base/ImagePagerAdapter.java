package ai.belreza.catalog.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per image url, each an ImageView loaded with Glide. A tap on a page hands the url list
 * to mImageClickListener, which picks the page shown.
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Click on a single image, with the url it shows.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, String url);
    }

    /**
     * Click on the pager, with every url of the gallery.
     */
    public interface OnImagesClickListener {
        void onImageClick(ArrayList<String> urls);
    }

    public final ArrayList<String> urls;
    public OnImagesClickListener mImageClickListener;

    public ImagePagerAdapter(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> {
            if (mImageClickListener != null) {
                mImageClickListener.onImageClick(urls);
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(image).load(urls.get(position)).fitCenter().into(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
