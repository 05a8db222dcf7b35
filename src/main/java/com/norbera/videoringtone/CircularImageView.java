/*
 * Clips the ImageView's drawing to a rectangle with rounded corners of radius cornerRadius (20
 * pixels), so the picture takes a rounded-rectangle shape rather than a circle.
 */
package com.norbera.videoringtone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
    public Path path;
    public RectF bounds;
    public float cornerRadius = 20;

    public CircularImageView(Context context) {
        super(context);
        initPath();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPath();
    }

    public final void initPath() {
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are rebuilt on each draw from the current size, and the path is reset so earlier
        // shapes don't pile up. The clip must come before super.onDraw, or the image would draw
        // unclipped.
        bounds = new RectF(0, 0, getWidth(), getHeight());

        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Use clipPath to set the clip region
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
