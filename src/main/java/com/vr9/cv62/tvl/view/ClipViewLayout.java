/*
 * Keeps one matrix that maps photo pixels to view pixels. fit() sets it whenever the ratio, the
 * photo or the view size changes, and drags and pinches then adjust it. Every gesture step ends in
 * keepFrameCovered(), which scales and shifts the matrix back so the photo still fills the frame.
 * clip() inverts the same matrix to read the frame's area out of the bitmap, so what is drawn and
 * what is cropped agree.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The crop view: a frame at the chosen height/width ratio, centred with 50 dp at each side, over
 * the photo, which the user pans and pinches but never leaves the frame uncovered. clip() returns
 * the part of the photo inside the frame.
 */
public class ClipViewLayout extends View {

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * The frame is 1.4 times as tall as it is wide until setmDimenRatio is called.
     */
    private float ratio = 1.4f;
    private float lastX, lastY;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the fingers' focus point. The covering rule afterwards may take back
                // part of a zoom-out.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /** The frame's height over its width. */
    public void setmDimenRatio(float ratio) {
        this.ratio = ratio;
        fit();
    }

    public void setImageSrc(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
    }

    /** Shows another version of the same photo, keeping where the user moved it. */
    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** The photo inside the frame, at the photo's own resolution. */
    public Bitmap clip() {
        Matrix inverse = new Matrix();
        // Maps the frame back into bitmap coordinates. For example, with scale 2 and no shift, a
        // 400×560 frame at the origin covers bitmap pixels 0–200 across and 0–280 down.
        matrix.invert(inverse);
        RectF area = new RectF(frame);
        inverse.mapRect(area);
        // Rounding can push the area a pixel past the bitmap, so the origin is clamped at 0 and
        // the size is cut to what remains of the bitmap.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
        // Never smaller than 1×1, because createBitmap rejects a zero width or height.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Places the frame and scales the photo to cover it, centred. */
    private void fit() {
        // Before layout there is no width to place the frame in; onSizeChanged calls fit() again
        // once there is.
        if (getWidth() == 0) {
            return;
        }
        // The frame's width is the view width less 50 dp on each side, and its height follows the
        // ratio. If that height overflows the view, the height is capped and the width recomputed.
        // For example, a view 1080 px wide at density 3 gives a side of 150, a width of 780 and a
        // height of 1092 at ratio 1.4.
        float side = 50 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * side;
        float height = width * ratio;
        if (height > getHeight()) {
            height = getHeight();
            width = height / ratio;
        }
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (bitmap != null) {
            // The larger of the two scales makes the photo cover the frame both ways. A 200×300
            // photo in a 780×1092 frame gets max(3.9, 3.64) = 3.9, so it becomes 780×1170 and
            // overflows only vertically.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            // Centres the scaled photo on the frame's centre.
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        invalidate();
    }

    /** Undoes a move or zoom that would show an edge of the photo inside the frame. */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // If the photo has become smaller than the frame in either direction, it is scaled up
        // about the frame centre just enough to cover the frame, then measured again.
        float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // Moves an edge that has come inside the frame back to the frame's edge. After scaling,
        // the photo is at least as wide as the frame, so at most one side can show a gap; the
        // right side is shifted only when the left side is fine. The same holds vertically.
        float dx = shown.left > frame.left ? frame.left - shown.left : Math.max(0, frame.right - shown.right);
        float dy = shown.top > frame.top ? frame.top - shown.top : Math.max(0, frame.bottom - shown.bottom);
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Only a one-finger move that is not part of a pinch pans the photo, by the distance since
        // the last event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
        }
        // The position is recorded on every event, including down and pointer changes, so a pan
        // never jumps by the distance from an earlier gesture or finger.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        canvas.drawRect(frame, framePaint);
    }
}
