/*
 * A semicircular protractor drawn on a canvas, with two lines the user drags from its pivot to
 * measure the angle between them. onSizeChanged derives the radius, vertical offset and initial
 * line ends from the view size, and onDraw and the touch handler depend on it having run first.
 * onDraw paints the coloured ring, the ticks and labels for 0 to 180 degrees, both drag lines, and
 * the absolute angle difference as large text. Touches are projected onto the arc by
 * caculatePoint: DOWN grabs the nearer line, MOVE drags it and UP or CANCEL releases it.
 */
package ai.belreza.raportor.view;

import ai.belreza.catalog.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ProtractorView extends View {

    // Drawable Fields
    public float radius, padding, offset, half_padding, quater_padding, fontSize, DISPLAY_SIZE_BIG;
    /**
     * onDraw reuses this rectangle for each shape, and every use sets all four sides first.
     */
    public RectF rect = new RectF();
    /**
     * These are the ends of the drag lines, relative to the pivot and scaled to the radius. Their
     * angle holds the 0 to 180 degree value from caculatePoint.
     */
    public Coordinate line_1_point, line_2_point;
    public Paint graduationPaint,       // For drawing graduation
            dragLinePaint,      // For drawing draggable lines
            degreeFontPaint,    // For drawing font
            displayFontPaint,   // For drawing font to show angle
            arcPaint,           // For drawing circle
            fillPaint;          // For filling bg

    public int fillColor , bgColor, width, height;
    /**
     * ACTION_DOWN sets the flag for whichever line was grabbed. ACTION_UP or ACTION_CANCEL clears
     * both.
     */
    public boolean unlockLine1 = false, unlockLine2 = false;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Dynamically set values of all fields
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, metrics);
        DISPLAY_SIZE_BIG = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

        half_padding = padding * 0.5f;
        quater_padding = padding * 0.75f;
        fillColor = context.getResources().getColor(R.color.green_accent);
        bgColor = context.getResources().getColor(R.color.window_dark_bg);

        // Graduation paint
        graduationPaint = new Paint();
        graduationPaint.setAntiAlias(true);
        graduationPaint.setColor(context.getResources().getColor(R.color.raportor_graduation_color));
        graduationPaint.setStrokeWidth(1);

        // DragLine paint
        dragLinePaint = new Paint();
        dragLinePaint.setAntiAlias(true);
        dragLinePaint.setColor(context.getResources().getColor(R.color.raportor_drag_line_color));
        dragLinePaint.setStrokeWidth(2);

        // Degree Font Paint
        degreeFontPaint = new Paint();
        degreeFontPaint.setAntiAlias(true);
        degreeFontPaint.setTextSize(fontSize);
        degreeFontPaint.setColor(context.getResources().getColor(R.color.raportor_font_color));

        // Display Font Paint
        displayFontPaint = new Paint();
        displayFontPaint.setAntiAlias(true);
        displayFontPaint.setColor(context.getResources().getColor(R.color.raportor_measured_color));
        displayFontPaint.setTextSize(DISPLAY_SIZE_BIG);

        // Arc paint
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(context.getResources().getColor(R.color.raportor_arc_color));
        arcPaint.setStrokeWidth(1);
        arcPaint.setStyle(Paint.Style.STROKE);

        // Background fill paint
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    // Just an internal representation of coordinates
    public class Coordinate {
        public float x, y;
        /**
         * The two-argument constructor leaves this at 0, and only caculatePoint fills it.
         */
        public int angle;

        public Coordinate(float x, float y){
            this.x = x; this.y = y;
        }
        public Coordinate(float x, float y, int angle){
            this.x = x; this.y = y;
            this.angle = angle;
        }

        @Override
        public String toString(){
            return "[x:" + x + ", y:" + y +"]";
        }
    }

    public final Coordinate getCoordinate(float r, double angle){
        // This converts degrees to radians and returns the point at distance r. onDraw negates
        // both parts, so 0 degrees lands left of the pivot, 90 straight up and 180 on the right.
        angle = (angle / 180) * Math.PI;

        return new Coordinate(
                (float) (r * (Math.cos(angle))),
                (float) (r * (Math.sin(angle)))
        );
    }

    public final double getDistance(Coordinate a, Coordinate b){
        return Math.hypot((a.x - b.x), (a.y - b.y));
    }

    // Taking coordinate , and returns Coordinate(r, a)(r,a of the raportor)
    public final Coordinate caculatePoint(Coordinate point){
        // The pivot is the centre of the semicircle's flat edge. With width 400 and height 600,
        // the radius is 200 and the offset 200, so the pivot is (200, 400).
        float center_x = width/2f;
        float center_y = height - offset;

        // Touches below the flat edge are clamped onto it, which keeps angles in the upper half.
        if(point.y > center_y) point.y = center_y;

        double dx = point.x - center_x, dy = point.y - center_y;
        double r = Math.hypot(dx, dy);
        // Scaling by radius / r projects the touch onto the arc, however far from the pivot it
        // was.
        float ratio = radius / (float)r;

        double angle = Math.atan(dy/dx), degree = (angle/ Math.PI) * 180;
        int int_degree = (int) Math.round(degree);

        // atan yields -90 to 90, and adding 180 on the right half gives the 0-at-left scale. For
        // example, dx -100, dy -100 gives 45, while dx 100, dy -100 gives -45 + 180 = 135.
        if(dx >= 0) int_degree += 180;

        return new Coordinate((float) (ratio * dx), (float) (ratio * dy), int_degree);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw background
        rect.left = 0; rect.top = offset; rect.right = width; rect.bottom = width + offset;
        // Its bounding square runs from offset to width + offset, which centres it on the same
        // pivot the ticks use.
        canvas.drawArc(rect, 180, 180, true, fillPaint);

        // Draw eclipse
        fillPaint.setColor(bgColor);
        // This inset leaves a ring of padding plus 1.8 font sizes in the fill colour for the ticks
        // and labels.
        float arc_padding = padding + (1.8f * fontSize);

        rect.left = arc_padding;
        rect.top = arc_padding + offset;
        rect.right = width - arc_padding;
        rect.bottom = width - arc_padding + offset;
        canvas.drawArc(rect, 180, 180, true, fillPaint);

        // Draw middle partition
        fillPaint.setColor(fillColor);
        rect.left = 0; rect.right = width;
        // The band starts at the pivot's height and is 2 * padding tall, under the flat edge.
        rect.top = width/2 + offset;
        rect.bottom = rect.top + (2 * padding);
        canvas.drawRect(rect, fillPaint);

        // Draw graduation
        canvas.save();

        // Ticks and drag lines are drawn relative to the pivot. restore returns to view
        // coordinates for the readout.
        canvas.translate(width/2, height - offset);

        // There is one tick per degree, from 0 through 180 inclusive.
        for(int i = 0; i < 181; i++) {
            Coordinate p = getCoordinate(radius, i), p1;

            // Initialize the first point
            float r_ = radius - half_padding;

            // Every 10 degrees: long line with the degree label,
            // every other 5 degrees: medium line, otherwise short line
            if( i % 5 == 0 ){
                // Among multiples of 5, an even i is a multiple of 10, which gets the longest tick
                // and a label.
                if((i & 1) == 0){
                    r_ = radius - padding;

                    String text = String.valueOf(i);

                    // Labels sit 1.25 font sizes inside the inner end of the long tick.
                    float r = r_ - (1.25f * fontSize);
                    double angle = Math.abs(90 - i); // Helps with rotations

                    float a = degreeFontPaint.measureText(text); // Dimension of text
                    double angle_ = angle / 180 * Math.PI ; // Angle in radians
                    // Rectangle dimensions for font
                    float height = Math.abs((float) (a * Math.sin(angle_)));
                    float width = Math.abs( (float) (a * Math.cos(angle_)));

                    // Points from which each line starts(Coordinate Pointer)
                    Coordinate p_ = getCoordinate(r, i);

                    // Pair will store the two points
                    Pair<Float, Float> source,dest;

                    // We rotate the line as required
                    if(i < 90) { // Needs rotated right then down
                        // Below 90 degrees the segment rises from left to right, and from 90 on it
                        // falls, so each label follows the curve.
                        source = new Pair<>(-p_.x - (width / 2), -p_.y + (height / 2));
                        dest = new Pair<>(-p_.x + (width / 2), -p_.y - (height / 2));
                    }
                    else { // Needs rotated down then right
                        source = new Pair<>(-p_.x - (width / 2), -p_.y - (height / 2));
                        dest = new Pair<>(-p_.x + (width / 2), -p_.y + (height / 2));
                    }

                    // Initialize the rotation line
                    Path line = new Path();

                    line.moveTo(source.first, source.second);
                    line.lineTo(dest.first, dest.second);

                    // Draw the font using the path
                    canvas.drawTextOnPath(text, line, 0, 0, degreeFontPaint);
                } else {
                    r_ = radius - quater_padding;
                }
            }

            // The tick runs from r_ out to the full radius, and negation maps it to the upper
            // half.
            p1 = getCoordinate(r_, i);


            canvas.drawLine(-p1.x, -p1.y, -p.x, -p.y, graduationPaint);
        }

        // Draw the default line
        canvas.drawLine(0, 0, 0, -padding, graduationPaint);

        // Dragging line
        canvas.drawLine(0, 0, line_1_point.x, line_1_point.y, dragLinePaint);
        canvas.drawLine(0, 0, line_2_point.x, line_2_point.y, dragLinePaint);

        canvas.restore();

        // Show the difference on the screen.
        String text = String.valueOf(
                Math.abs(line_1_point.angle - line_2_point.angle));

        float x = displayFontPaint.measureText(text);

        Rect textBounds = new Rect();
        displayFontPaint.getTextBounds(text, 0, text.length(), textBounds);

        int textHeight = textBounds.height();

        // The text is centred horizontally by its measured width and vertically by its bounds
        // around 3/5 of the height. For example, height 600 centres it near y = 360.
        canvas.drawText(text, (width/2) - x/2, ((3 * height) / 5) + (textHeight / 2), displayFontPaint);

    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        this.width = newWidth;
        this.height = newHeight;

        // The arc spans the full width, so the radius is half of it. offset makes the space above
        // the arc equal the space below the pivot.
        this.radius = this.width >> 1;
        this.offset = (this.height - this.radius) / 2f;

        // initiate fields
        if(line_1_point == null) {
            // Set only on first layout, so later size changes keep the current line endpoints.
            // The left end is 0 degrees and the right end 180, as caculatePoint counts them.
            line_1_point = getCoordinate(radius, 180);
            // Both lines start on the flat edge, so the first readout is 180.
            line_2_point = getCoordinate(radius, 0);
            line_2_point.angle = 180;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Creating a coordinate object using touch parameters
                Coordinate point = new Coordinate(event.getX(), event.getY());
                Coordinate newPoint = caculatePoint(point);

                if (getDistance(newPoint, line_1_point) < getDistance(newPoint, line_2_point)) {
                    unlockLine1 = true;
                    line_1_point = newPoint;
                } else {
                    unlockLine2 = true;
                    line_2_point = newPoint;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = event.getX(), y = event.getY();
                // With both locks released, MOVE events change neither line until the next DOWN.
                unlockLine2 = unlockLine1 = false;
                break;

            case MotionEvent.ACTION_MOVE :
                point = new Coordinate(event.getX(), event.getY());

                if (unlockLine1) {
                    // Each move re-projects the raw touch, so the grabbed line follows the finger
                    // around the arc.
                    line_1_point = caculatePoint(point);
                }

                if (unlockLine2) {
                    line_2_point = caculatePoint(point);
                }

                invalidate();
                break;
        }
        // Returning true for every action keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }
}
