/*
 * Shows one image full screen. The path comes from the "produs_image" intent extra and is loaded
 * by Glide into a view given the "detail:image" transition name. The enter transition is postponed
 * until Glide reports success or failure, and either outcome hides the progress bar.
 * SystemUiHelper's handler hides the system UI 200 ms after onPostCreate.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.databinding.ActivityImageBinding;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ngl.ui.system.SystemUiHelper;

public class ImageActivity extends AppCompatActivity {

    public ActivityImageBinding mBinding;
    public SystemUiHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Postponed before the load starts, so the transition waits until one of the listener
        // callbacks releases it.
        postponeEnterTransition();

        helper = new SystemUiHelper(this, 3, 0);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_image);

        mBinding.fullscreenContent.setTransitionName("detail:image");
        
        String path = getIntent().getStringExtra("produs_image");

        Glide.get(this).getRequestManagerRetriever().get(this)
            .load(path)
            .listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    mBinding.progressBar.setVisibility(View.GONE);
                    startPostponedEnterTransition();
                    // Returning false lets Glide go on to update the target itself; the listener
                    // only hides the progress bar and releases the transition.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    mBinding.progressBar.setVisibility(View.GONE);
                    startPostponedEnterTransition();
                    return false;
                }
            })
            .into(mBinding.fullscreenContent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // hide the system UI after a short delay
        helper.mHandler.removeCallbacks(helper.mHideRunnable);
        helper.mHandler.postDelayed(helper.mHideRunnable, 200);
    }

}
