package ngl.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import ai.belreza.catalog.R;

/**
 * A red badge with a white count in the top right corner of its bounds; nothing is drawn for 0.
 */
public class CountDrawable extends Drawable {

    public final Paint mBadgePaint;
    public final Paint mTextPaint;
    private final Rect mTxtRect = new Rect();
    public String mCount = "";
    public boolean mWillDraw;

    public CountDrawable(Context context) {
        mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Shows the badge for counts above 0; counts above 99 read "99+".
     */
    public void setCount(int count) {
        mCount = count > 99 ? "99+" : Integer.toString(count);
        mWillDraw = count > 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) return;
        Rect bounds = getBounds();
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // a third of the icon, grown to fit the text
        float radius = Math.max(Math.min(bounds.width(), bounds.height()) / 3f,
                mTxtRect.width() / 2f + mTextPaint.getTextSize() / 4f);
        float cx = bounds.right - radius;
        float cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        canvas.drawText(mCount, cx, cy + mTxtRect.height() / 2f, mTextPaint);
    }

    /**
     * Puts the count into the icon's layer R.id.ic_badge, reusing the badge already there.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        CountDrawable badge = reuse instanceof CountDrawable ? (CountDrawable) reuse : new CountDrawable(context);
        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        icon.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // the badge keeps its own colours
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
