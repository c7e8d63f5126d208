/*
 * Draws a blue outline that runs round the view's border from the top-left corner, clockwise,
 * covering the given percent of the perimeter. setProgress clamps the value and asks for a redraw,
 * and onDraw rebuilds the whole path on every draw, so nothing but the percent is kept between
 * frames.
 */
package com.vr9.cv62.tvl.template.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress outline round the square photo frame: the border drawn clockwise from the top left
 * for the given percent.
 */
public class SquareProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, turned into pixels by the screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(59, 124, 255));
    }

    public void setProgress(double percent) {
        // Values outside the range are clamped, so 130 draws the full border and -5 draws nothing.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is inset by half the stroke so the whole line stays inside the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        Path border = new Path();
        border.moveTo(inset, inset);
        border.lineTo(getWidth() - inset, inset);
        border.lineTo(getWidth() - inset, getHeight() - inset);
        border.lineTo(inset, getHeight() - inset);
        border.close();
        PathMeasure measure = new PathMeasure(border, true);
        Path drawn = new Path();
        // Takes the first progress/100 of the closed perimeter. For a 100×100 view with a 3 px
        // stroke, each side is 97, so the perimeter is 388 and 50 percent draws 194: the top edge
        // and the right edge.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
