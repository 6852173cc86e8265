/*
 * Replaces a text range with a coloured rounded tag: getSize reserves the measured text width plus
 * padding, and draw paints the rectangle and then the text over it, restoring the paint's colour
 * afterwards.
 */
package cn.com.elrotor.mobile.common.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import java.util.List;

/**
 * Draws its text as a tag: a rounded rectangle in the background colour with the text in the
 * first text colour. Colours are "#RRGGBB" strings.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private static final float PADDING = 8f;
    private static final float RADIUS = 6f;
    private final int backgroundColor;
    private final int textColor;

    public RoundedBackgroundSpan(String backgroundColor, List<String> textColors) {
        this.backgroundColor = Color.parseColor(backgroundColor);
        // Only the first text colour is used, and an empty list gives white; Color.parseColor
        // throws on a malformed string.
        this.textColor = textColors.isEmpty() ? Color.WHITE : Color.parseColor(textColors.get(0));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves one PADDING more than the drawn box as a gap after the tag: for text 40px wide
        // that is 40 + 16 + 8 = 64.
        return Math.round(paint.measureText(text, start, end) + PADDING * 2 + PADDING);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + PADDING * 2;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), RADIUS, RADIUS, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + PADDING, y, paint);
        paint.setColor(oldColor);
    }
}
