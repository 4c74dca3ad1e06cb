/*
 * Draws a millimetre ruler across the screen on a SurfaceView, with a draggable vertical line and
 * a round marker that shows the reading. The constructor turns fixed mm and dp sizes into pixels
 * from the display metrics and builds the paints. draw() locks the holder's canvas, paints a
 * graduation every UNIT_MM starting at PADDING, records the last graduation's x in lastX, then
 * calls drawDisplay for the line and marker. onTouchEvent unlocks dragging when a press lands near
 * the line, keeps moves between PADDING and lastX and stores whole millimetres in measured. The
 * first draw runs on a new thread once the surface exists, and each setter redraws.
 */
package ai.belreza.cuie.view;

import ai.belreza.catalog.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class RulerView extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;

    /**
     * Set again for every graduation in draw() as the tick length's fraction of RULER_HEIGHT.
     */
    public float RULE_SCALE;
    public Paint paint, linePaint, fontPaint;
    public int bg_color;
    /**
     * Pixels per physical millimetre; every graduation and the measured value are spaced by it.
     */
    public float UNIT_MM; // scale
    public float RADIUS_BIG;
    public float RADIUS_MEDIUM; // Inner circle radius
    public float STROKE_WIDTH;

    // Mainly used to mark measured values
    public Paint displayFontPaintBig, circleFillPaint, circleStrokPaint;
    public float RULER_HEIGHT;
    public float RULER_FONT_SIZE;
    public float CIRCLE_FONT_SIZE;
    public float CIRCLE_TOP_PADDING; // The distance from the center of the big circle to the ruler
    /**
     * X of the zero graduation, half the label font size, so the centred "0" label stays on
     * screen.
     */
    public float PADDING;

    /**
     * Taken from the display metrics, not from the view's own width.
     */
    public int SCREEN_W;
    public int SCREEN_H;
    /**
     * Drag line x in pixels; it starts on the zero graduation.
     */
    public float lineX;
    /**
     * X of the rightmost graduation drawn. draw() sets it, and moves are clamped to it.
     */
    public float lastX;
    /**
     * True only between a press near the line and the following up or cancel.
     */
    public boolean unlockLineCanvas = false;
    public int inner_circle_fill_color, outer_circle_fill_color;
    /**
     * Reading in whole millimetres, shown as centimetres,millimetres.
     */
    public int measured; // measured result

    public RulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // For millimetres applyDimension uses xdpi / 25.4; at xdpi 254 this gives 10 px per mm.
        UNIT_MM = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, dm);
        RADIUS_BIG = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, dm);
        RADIUS_MEDIUM = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        STROKE_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);

        RULER_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                dm);
        RULER_FONT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, dm);
        CIRCLE_FONT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, dm);
        CIRCLE_TOP_PADDING = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                120, dm);

        PADDING = RULER_FONT_SIZE / 2;

        SCREEN_W = dm.widthPixels;
        SCREEN_H = dm.heightPixels;

        holder = getHolder();
        holder.addCallback(this);

        // Ruler
        paint = new Paint();
        paint.setColor(context.getResources().getColor(
                R.color.ruler_graduation_color));

        // Line
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(
                R.color.ruler_drag_line_color));
        linePaint.setStrokeWidth(4);

        // fonts:
        fontPaint = new Paint();
        fontPaint.setTextSize(RULER_FONT_SIZE);
        fontPaint.setAntiAlias(true);
        fontPaint.setColor(context.getResources().getColor(
                R.color.ruler_graduation_color));

        bg_color = context.getResources()
                .getColor(R.color.ruler_background_color);

        inner_circle_fill_color = context.getResources().getColor(
                R.color.ruler_inner_circle_fill);
        outer_circle_fill_color = context.getResources().getColor(
                R.color.ruler_outer_circle_fill);
        lineX = PADDING;

        measured = 0;
        // Display fonts
        displayFontPaintBig = new Paint();
        displayFontPaintBig.setAntiAlias(true);
        displayFontPaintBig.setColor(context.getResources().getColor(
                R.color.ruler_measured_color));
        displayFontPaintBig.setTextSize(CIRCLE_FONT_SIZE);

        //The outside of the 2 cut circles could be displayed with different colors
        circleFillPaint = new Paint();
        circleFillPaint.setAntiAlias(true);
        circleFillPaint.setStyle(Paint.Style.FILL);

        circleStrokPaint = new Paint();
        circleStrokPaint.setAntiAlias(true);
        circleStrokPaint.setStyle(Paint.Style.STROKE);
        circleStrokPaint.setStrokeWidth(STROKE_WIDTH);
        circleStrokPaint.setColor(context.getResources().getColor(
                R.color.ruler_outer_circle_stroke));
    }

    public final void draw() {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            canvas.drawColor(bg_color);

            int index = 0;
            float posX = PADDING;
            // Stops once posX reaches SCREEN_W - PADDING, so the right margin matches the left
            // one.
            for (; SCREEN_W - PADDING - posX > 0; ) {
                RULE_SCALE = 0.5f;

                // index counts millimetres from zero. A multiple of 10 gets a full tick with the
                // centimetre number, an odd multiple of 5 gets a 0.75 tick, and any other index a
                // 0.5 tick. For example 20 draws a full tick labelled "2" and 15 draws a 0.75
                // tick.
                if (index % 5 == 0) {
                    // Long ruler (large scale)
                    if ((index & 1) == 0) {
                        RULE_SCALE = 1f;
                        // Draw a scale
                        String string = String.valueOf(index / 10);
                        Rect rect = new Rect();

                        float fontLen = fontPaint.measureText(string);
                        fontPaint.getTextBounds(string, 0, string.length(), rect);
                        // The label is centred on the tick by its measured width, and its baseline
                        // sits below the longest tick.
                        canvas.drawText(string, posX - fontLen / 2, // Offset font widths
                                RULER_HEIGHT + RULER_FONT_SIZE / 2 + rect.height(), fontPaint);

                    } else {
                        // Medium ruler (half scale)
                        RULE_SCALE = 0.75f;
                    }
                }

                RectF rectF = new RectF();

                // The graduation line is 2 pixels wide, centered on posX
                rectF.left = posX - 1; // Start coordinate
                rectF.top = 0f; // From the whole, start from zero
                rectF.right = posX + 1; // End coordinates
                rectF.bottom = rectF.top + RULER_HEIGHT * RULE_SCALE; // Scale lines start coordinates+length

                canvas.drawRect(rectF, paint);

                index++;
                posX += UNIT_MM;

            }

            // The loop adds UNIT_MM once more after its last drawing step, so stepping back gives
            // the last graduation's x.
            lastX = posX - UNIT_MM;

            drawDisplay(canvas);
        } catch (Exception e) {
            // An exception anywhere in drawing, including a null canvas when the surface is not
            // ready, ends the frame early. The finally block still posts a canvas that was locked.
            return;
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Draws the drag line and the marker showing the measured value.
     */
    public final void drawDisplay(Canvas canvas) {
        // Splits millimetres into centimetres and the remainder, so 37 becomes "3,7".
        String all = String.format("%s,%s", String.valueOf(measured / 10), String.valueOf(measured % 10));

        float fontLen1 = displayFontPaintBig.measureText(all);
        Rect rect = new Rect();

        displayFontPaintBig.getTextBounds(all, 0, all.length(), rect);

        canvas.drawLine(lineX, 0, lineX, SCREEN_H, linePaint);
        // Draw an outer circle
        circleFillPaint.setColor(outer_circle_fill_color);
        // Order matters: the outer fill, then the inner fill over it, then the stroke on the outer
        // radius, so only the ring between the two radii keeps the outer colour.
        canvas.drawCircle(lineX, CIRCLE_TOP_PADDING, RADIUS_BIG, circleFillPaint);
        // Draw an inner circle
        circleFillPaint.setColor(inner_circle_fill_color);
        canvas.drawCircle(lineX, CIRCLE_TOP_PADDING, RADIUS_MEDIUM, circleFillPaint);
        // Draw a round stroke
        canvas.drawCircle(lineX, CIRCLE_TOP_PADDING, RADIUS_BIG, circleStrokPaint);

        // Center the string vertically on the circle using its text bounds
        canvas.drawText(all, lineX - fontLen1 / 2, CIRCLE_TOP_PADDING
                + rect.height() / 2, displayFontPaintBig);

    }

    /**
     * @param event include motion
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float actionX = event.getX();
                event.getY();
                // Touching near the line unlocks dragging
                if (Math.abs(actionX - lineX) <= PADDING * 2) {
                    unlockLineCanvas = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                event.getX();
                event.getY();
                // Ending the gesture locks the line again and redraws the final position.
                unlockLineCanvas = false;
                draw();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                event.getY();
                if (unlockLineCanvas) {
                    // Keep the line between the first and last graduation
                    lineX = moveX;
                    if (moveX < PADDING) {
                        lineX = PADDING;
                    } else if (moveX > lastX) {
                        lineX = lastX;
                    }

                    // For example, with UNIT_MM 10, PADDING 20 and lineX 87: (87 - 20) / 10 = 6.7,
                    // rounded to 7, shown as "0,7".
                    measured = Math.round((lineX - PADDING) / UNIT_MM);
                    draw();
                }
                break;

            default:
                // Returning true for every action keeps the touch stream coming to this view.
                return true;
        }
        return true;
    }

    public void surfaceCreated(SurfaceHolder holder) {

        // Drawing starts off the UI thread; touch events and the setters call draw() on the
        // calling thread instead.
        new Thread() {
            public void run() {
                draw();
            }
        }.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public float getLineX() {
        return lineX;
    }

    /**
     * The value is stored as given, without clamping to the graduations, and then drawn.
     */
    public void setLineX(float lineX) {
        this.lineX = lineX;
        draw();
    }

    public int getMeasured() {
        return measured;
    }

    /**
     * No link to lineX is enforced; the caller keeps the two consistent.
     */
    public void setMeasured(int measured) {
        this.measured = measured;
        draw();
    }
}
