/*
 * Clips the image drawing to a shape path that is rebuilt on every draw from the view's current
 * size. The shape is either a centred circle whose radius is half the shorter side, or a rounded
 * rectangle over the whole view with its radius taken from a dimension resource. setType stores
 * the shape and invalidates the view, so the next onDraw uses it; any value other than 1 gives the
 * circle.
 */
package com.xiao.shangpu.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xiao.shangpu.R;

/**
 * An ImageView whose picture is cut to a circle (type 0, the default) or to a rectangle with
 * round corners (type 1).
 */
public class RoundImageView extends ImageView {
    private int type;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        if (type == 1) {
            float radius = getResources().getDimension(R.dimen.round_image_radius);
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else {
            // Example: a 200 by 100 view gets a circle centred at (100, 50) with radius 50, so the
            // ends of the longer side are cut off.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // save and restore keep the clip from reaching anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
