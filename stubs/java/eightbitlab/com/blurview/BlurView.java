// Stand-in for BlurView: a FrameLayout that shows a blurred copy of the view it is set up with (drawn at
// low resolution and scaled up), under its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private View root;
    private float radius = 16;
    private boolean capturing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(View root) {
        this.root = root;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) return; // this view is inside the root it draws
        if (root != null && getWidth() > 0 && getHeight() > 0) {
            // No blur filter runs here; the softening comes only from drawing the root at 1/radius
            // size (at least halved) and scaling it back with bitmap filtering, whereas BlurView
            // actually blurs its downscaled copy with the given radius.
            float scale = 1f / Math.max(2f, radius);
            int w = Math.max(1, (int) (getWidth() * scale)), h = Math.max(1, (int) (getHeight() * scale));
            Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(small);
            int[] mine = new int[2], theirs = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(theirs);
            c.scale(scale, scale);
            c.translate(theirs[0] - mine[0], theirs[1] - mine[1]);
            capturing = true;
            try {
                root.draw(c);
            } finally {
                capturing = false;
            }
            canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            small.recycle();
        }
        super.draw(canvas);
    }
}
