/*
 * A SurfaceView that owns a LevelPainter and keeps it in step with its surface and window focus.
 * surfaceCreated builds the painter, and surfaceChanged writes the new canvas size into its public
 * fields and recomputes the largest level dimension that fits. Focus changes pause or resume it.
 * surfaceDestroyed pauses it, clears its drawable fields and drops it, so the next surfaceCreated
 * builds a fresh one.
 */
package ai.belreza.nivela.view;

import ai.belreza.nivela.config.DisplayType;
import ai.belreza.nivela.config.Viscosity;
import ai.belreza.nivela.painter.LevelPainter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BubbleView extends SurfaceView implements SurfaceHolder.Callback { //Class for View holding canvas.
    public LevelPainter painter;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs); //Calling superclass constructor
        getHolder().addCallback(this); //Callback assigned.
        setFocusable(true); //Focus captured for interaction.
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { //Pause/unpause the painter.
        if (painter != null) {
            painter.pause(!hasFocus);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { //Recompute level dimensions when the surface changes.
        if (painter != null) {
            //Set measures:
            painter.canvasWidth = width;
            painter.canvasHeight = height;

            //Adjusting level dimensions on view change:
            int tmpLevelDimension0 = (Math.min(painter.canvasWidth, painter.canvasHeight) - (2 * painter.margin));
            // The long side must fit the level plus twice the margins, sensor area and display
            // strip. For example, 480x800 with margin 10, sensorMargin 20 and lcdHeight 40 gives
            // 460 and 800 - 180 = 620, so the dimension is 460.
            int tmpLevelDimension1 = (Math.max(painter.canvasWidth, painter.canvasHeight) - (3 * painter.margin + painter.sensorMargin + painter.lcdHeight) * 2);
            painter.levelMaxDimension = Math.min(tmpLevelDimension0, tmpLevelDimension1);
            painter.setOrientation(painter.orientation);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { //Create painter.
        // The null check keeps an existing painter instead of building a second one.
        if (painter == null) {
            painter = new LevelPainter(holder, getContext(), new Handler(), true, DisplayType.ANGLE, Viscosity.MEDIUM);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { //Stop painter cleanly and free memory.
        if (painter != null) {
            painter.pause(true);
            // The fields are cleared while holding the lock on the painter's surface holder, so
            // this cannot interleave with other code synchronized on that holder.
            synchronized (painter.surfaceHolder) {
                painter.level1D = null;
                painter.level2D = null;
                painter.bubble1D = null;
                painter.bubble2D = null;
                painter.marker1D = null;
                painter.marker2D = null;
            }
            painter = null;
        }
        System.gc(); //This should free up the memory.
    }
}
