/*
 * Lets a drawable sit centred on a line of text. getSize reports line metrics built from the
 * drawable's height around the font's midpoint, and draw translates the canvas so the drawable's
 * middle meets that midpoint. Both read the drawable's current bounds, so these must be set before
 * the span is measured.
 */
package com.milerix.aonegame.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan whose drawable is centred vertically on the text line
 * (ImageSpan aligns it to the bottom or the baseline). Uses the drawable's bounds.
 */
public class AoneVerticalImageSpan extends ImageSpan {

    public AoneVerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public AoneVerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width returned is rect.right, which equals the drawable's width only when its bounds
        // start at left 0.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // Midpoint relative to the baseline; e.g. ascent -30 and descent 10 give height 40 and
            // centerY -10, so a 60 px drawable yields ascent -40 and bottom 20.
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawableHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline y plus the font's midpoint offset, minus the drawable's own centre; e.g. y 100,
        // ascent -30, descent 10 and bounds 0..60 give 100 - 10 - 30 = 60 as the drawable's top.
        int transY = y + (fm.descent + fm.ascent) / 2 - (rect.top + rect.bottom) / 2;
        // save/restore keep the translate from carrying over into later drawing on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
