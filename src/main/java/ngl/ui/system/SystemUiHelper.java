package ngl.ui.system;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hides the system UI of an activity. Levels: 0 low profile (dimmed bars), 1 also hides the status
 * bar and action bar, 2 also hides the navigation bar, 3 immersive (the bars stay hidden while the
 * user interacts, and come back on a swipe from the edge). Post mHideRunnable on mHandler to hide.
 */
public class SystemUiHelper {

    public final Activity mActivity;
    public final int mLevel;
    public final int mFlags;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mHideRunnable = this::hide;

    public SystemUiHelper(Activity activity, int level, int flags) {
        mActivity = activity;
        mLevel = level;
        mFlags = flags;
    }

    @SuppressWarnings("deprecation")
    public void hide() {
        int vis = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (mLevel >= 1) {
            vis |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (mActivity instanceof AppCompatActivity) {
                ActionBar ab = ((AppCompatActivity) mActivity).getSupportActionBar();
                if (ab != null) ab.hide();
            }
        }
        if (mLevel >= 2) {
            vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mLevel >= 3) {
            vis |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        mActivity.getWindow().getDecorView().setSystemUiVisibility(vis);
    }
}
