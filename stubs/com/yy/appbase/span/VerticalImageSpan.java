// Stand-in for the app's base library (com.yy.appbase, not part of this module): VerticalImageSpan.
package com.yy.appbase.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An ImageSpan centred on the text line. */
public class VerticalImageSpan extends ImageSpan {
    private final float offsetY;

    public VerticalImageSpan(Drawable drawable, int verticalAlignment, float offsetY) {
        super(drawable, verticalAlignment);
        this.offsetY = offsetY;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int transY = (top + bottom - d.getBounds().height()) / 2 + (int) offsetY;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
