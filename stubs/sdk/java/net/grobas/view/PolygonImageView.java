package net.grobas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for net.grobas.view.PolygonImageView (a polygon-shaped image view library served by
 * no registry here): a plain ImageView that layouts can name.
 */
public class PolygonImageView extends ImageView {

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
