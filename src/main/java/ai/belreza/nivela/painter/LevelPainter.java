package ai.belreza.nivela.painter;

import ai.belreza.catalog.R;
import ai.belreza.nivela.config.DisplayType;
import ai.belreza.nivela.config.Viscosity;
import ai.belreza.nivela.orientation.Orientation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.text.DecimalFormat;

/**
 * Draws the level on BubbleView's surface. FLAT shows a disc whose bubble follows roll (x) and
 * pitch (y), with pitch and roll on the two LCDs; an edge orientation shows a tube whose bubble
 * follows balance, with balance on the top LCD. The drawing is turned by the orientation's
 * rotation so it stays upright for the user.
 *
 * While not paused, a frame is posted on the handler every FRAME_MS. Each frame moves the bubble
 * part of the way toward its target (the share grows with the viscosity coefficient) and draws it.
 * A null canvas (no surface yet) skips the drawing only.
 */
public class LevelPainter implements Runnable {
    public static final long FRAME_MS = 40;
    /** Tilt, in degrees, that takes the bubble to the end of the tube or the edge of the disc. */
    public static final float MAX_TILT = 10f;
    /** With coefficient 1 the bubble covers 40 ms / 100 ms = 40% of the remaining way per frame. */
    public static final float TIME_CONSTANT_MS = 100f;

    public SurfaceHolder surfaceHolder;
    public Context context;
    public Handler handler;
    /** Whether the LCDs show the value. */
    public boolean showValue;
    public DisplayType displayType;
    public Viscosity viscosity;

    // Sizes in pixels; BubbleView sets the canvas sizes and levelMaxDimension.
    public int canvasWidth, canvasHeight;
    public int margin, sensorMargin, lcdHeight, levelMaxDimension;
    public Orientation orientation = Orientation.FLAT;

    // Level art; BubbleView nulls them when the surface goes away.
    public Drawable level1D, level2D, bubble1D, bubble2D, marker1D, marker2D;

    // Target angles, in degrees, from the last reading.
    public float pitch, roll, balance;
    // Bubble offset from the level's centre, in pixels of the upright drawing.
    public float bubbleX, bubbleY;
    public boolean paused;
    public long lastTime;

    // Layout of the upright drawing, set by setOrientation.
    public int width, height, levelLength, levelThickness, bubbleSize;

    public Paint lcdPaint, lcdTextPaint;
    public int backgroundColor;
    public DecimalFormat format;
    public Rect bounds = new Rect();

    public LevelPainter(SurfaceHolder surfaceHolder, Context context, Handler handler,
                        boolean showValue, DisplayType displayType, Viscosity viscosity) {
        this.surfaceHolder = surfaceHolder;
        this.context = context;
        this.handler = handler;
        this.showValue = showValue;
        this.displayType = displayType;
        this.viscosity = viscosity;

        float density = context.getResources().getDisplayMetrics().density;
        margin = (int) (10 * density);
        sensorMargin = (int) (20 * density);
        lcdHeight = (int) (40 * density);

        level1D = context.getDrawable(R.drawable.tools_nivela_tub);
        level2D = context.getDrawable(R.drawable.tools_nivela_disc);
        bubble1D = context.getDrawable(R.drawable.tools_nivela_bula);
        bubble2D = context.getDrawable(R.drawable.tools_nivela_bula);
        marker1D = context.getDrawable(R.drawable.tools_nivela_reper);
        marker2D = context.getDrawable(R.drawable.tools_nivela_reper);

        backgroundColor = context.getResources().getColor(R.color.nivela_background);
        lcdPaint = new Paint();
        lcdPaint.setColor(context.getResources().getColor(R.color.nivela_lcd_background));
        lcdTextPaint = new Paint();
        lcdTextPaint.setAntiAlias(true);
        lcdTextPaint.setColor(context.getResources().getColor(R.color.nivela_lcd_text));
        lcdTextPaint.setTextAlign(Paint.Align.CENTER);
        lcdTextPaint.setTextSize(lcdHeight * 0.6f);
        format = new DecimalFormat(displayType.getDisplayFormat());

        pause(false);
    }

    /**
     * Stops the frames, or starts them again.
     */
    public void pause(boolean paused) {
        this.paused = paused;
        handler.removeCallbacks(this);
        if (!paused) {
            lastTime = SystemClock.uptimeMillis();
            handler.post(this);
        }
    }

    /**
     * New reading from OrientationProvider (through Nivela). A new orientation re-lays out the level.
     */
    public void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance) {
        if (orientation != this.orientation) {
            setOrientation(orientation);
        }
        this.pitch = pitch;
        this.roll = roll;
        this.balance = balance;
    }

    /**
     * Sets the orientation and lays the level out for it and the current canvas size.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation == null ? Orientation.FLAT : orientation;
        boolean turned = this.orientation.getRotation() % 180 != 0;
        width = turned ? canvasHeight : canvasWidth;
        height = turned ? canvasWidth : canvasHeight;
        if (this.orientation.isLevel1D()) {
            levelLength = Math.max(0, width - 2 * margin);
            levelThickness = levelMaxDimension / 5;
            bubbleSize = levelThickness;
        } else {
            levelLength = levelMaxDimension;
            levelThickness = levelMaxDimension;
            bubbleSize = levelMaxDimension / 6;
        }
        bubbleX = 0;
        bubbleY = 0;
    }

    /**
     * LCD text for a tilt, e.g. 5.25 degrees as ANGLE gives "05.2" ("05,2" in Romanian).
     */
    public String getDisplayText(float angle) {
        return format.format(displayType.getValue(angle));
    }

    @Override
    public void run() {
        if (paused) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        move(now - lastTime);
        lastTime = now;

        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                synchronized (surfaceHolder) {
                    doDraw(canvas);
                }
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
        handler.postDelayed(this, FRAME_MS);
    }

    /**
     * Moves the bubble toward the place its target angles give, over elapsed milliseconds.
     */
    public void move(long elapsed) {
        float tx, ty;
        float range = (levelLength - bubbleSize) / 2f;
        if (orientation.isLevel1D()) {
            tx = Math.max(-1f, Math.min(1f, balance / MAX_TILT));
            ty = 0;
        } else {
            // Top edge higher (pitch > 0) sends the bubble up, right edge higher to the right.
            tx = roll / MAX_TILT;
            ty = -pitch / MAX_TILT;
            float length = (float) Math.hypot(tx, ty);
            if (length > 1) {
                tx /= length;
                ty /= length;
            }
        }
        float k = (float) Math.min(1.0, viscosity.getCoeff() * Math.max(0, elapsed) / TIME_CONSTANT_MS);
        bubbleX += (tx * range - bubbleX) * k;
        bubbleY += (ty * range - bubbleY) * k;
    }

    public void doDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (canvasWidth == 0 || canvasHeight == 0) {
            return;
        }
        canvas.save();
        canvas.translate(canvasWidth / 2f, canvasHeight / 2f);
        canvas.rotate(orientation.getRotation());

        int half = bubbleSize / 2;
        if (orientation.isLevel1D()) {
            draw(canvas, level1D, 0, 0, levelLength / 2, levelThickness / 2);
            // Two thin marks either side of the centre, one bubble apart.
            draw(canvas, marker1D, -half - 2, 0, 2, levelThickness / 2);
            draw(canvas, marker1D, half + 2, 0, 2, levelThickness / 2);
            draw(canvas, bubble1D, bubbleX, 0, half, half * 4 / 5);
        } else {
            draw(canvas, level2D, 0, 0, levelMaxDimension / 2, levelMaxDimension / 2);
            draw(canvas, marker2D, 0, 0, half + 4, half + 4);
            draw(canvas, bubble2D, bubbleX, bubbleY, half, half);
        }

        if (showValue) {
            int top = -height / 2 + margin;
            int bottom = height / 2 - margin - lcdHeight;
            if (orientation.isLevel1D()) {
                drawLcd(canvas, top, getDisplayText(balance));
            } else {
                drawLcd(canvas, top, getDisplayText(pitch));
                drawLcd(canvas, bottom, getDisplayText(roll));
            }
        }
        canvas.restore();
    }

    public void draw(Canvas canvas, Drawable d, float cx, float cy, int halfW, int halfH) {
        if (d == null) {
            return;
        }
        d.setBounds((int) cx - halfW, (int) cy - halfH, (int) cx + halfW, (int) cy + halfH);
        d.draw(canvas);
    }

    public void drawLcd(Canvas canvas, int top, String text) {
        int halfW = lcdHeight * 2;
        canvas.drawRect(-halfW, top, halfW, top + lcdHeight, lcdPaint);
        lcdTextPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, 0, top + (lcdHeight + bounds.height()) / 2f, lcdTextPaint);
    }
}
