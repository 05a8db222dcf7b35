/*
 * Checks that Trans_Ac finishes as it is created and that the grid's CircularImageView clips each
 * draw to a rounded rectangle recomputed from its current size. A Canvas subclass copies every
 * clip path, so the test can check the second clip's bounds and that the top-left corner pixel
 * lies outside it.
 */
package com.norbera.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.GridView;

import com.norbera.videoringtone.Fragment.Default_videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Trans_Ac and the rounded images of the default-videos grid. */
@RunWith(RobolectricTestRunner.class)
public class CallViewsTest {

    @Test
    public void transAcFinishesAsSoonAsItOpens() {
        assertTrue(Robolectric.buildActivity(Trans_Ac.class).create().get().isFinishing());
    }

    @Test
    public void gridImageDrawsClippedToItsCurrentRoundedRect() {
        GridView grid = Robolectric.buildActivity(Default_videos.class).setup().get().findViewById(R.id.gv_apps);
        CircularImageView image = grid.getAdapter().getView(0, null, grid).findViewById(R.id.img);
        List<Path> clips = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                // The path is copied because the view may reuse and change the object it passes.
                clips.add(new Path(path));
                return super.clipPath(path);
            }
        };
        // Drawing at 200x100 and then at 100x100 shows the clip follows the new size instead of
        // keeping the first one.
        image.layout(0, 0, 200, 100);
        image.draw(canvas);
        image.layout(0, 0, 100, 100);
        image.draw(canvas);

        assertEquals(2, clips.size());
        RectF bounds = new RectF();
        clips.get(1).computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 100, 100), bounds);
        // A 1x1 square at the corner must not intersect the clip, which shows the corner is
        // rounded off.
        Path corner = new Path();
        corner.addRect(0, 0, 1, 1, Path.Direction.CW);
        corner.op(clips.get(1), Path.Op.INTERSECT);
        assertTrue(corner.isEmpty());
    }
}
