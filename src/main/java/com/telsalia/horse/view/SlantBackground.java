/*
 * Drawable that fills its bounds with bottomColor, then paints over it a four-sided shape in
 * topColor whose lower edge slants between two heights given in percent. Values come through
 * Builder, and the drawable's alpha scales each color's own alpha.
 */
package com.telsalia.horse.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 斜边背景：上部 topColor、下部 bottomColor，分界线从左边 left% 高度斜到右边 right% 高度
 */
public class SlantBackground extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percent of height from the top where the dividing line meets the left edge; right does so
     * for the right edge.
     */
    private int left;
    private int right;
    private int topColor;
    private int bottomColor;
    private int alpha = 255;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(bottomColor);
        // Color alpha 200 with setAlpha(128) draws at 200*128/255 = 100.
        paint.setAlpha(Color.alpha(bottomColor) * alpha / 255);
        canvas.drawRect(bounds, paint);
        Path path = new Path();
        path.moveTo(bounds.left, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        // For a 100 px tall box with left 30 and right 70, the top shape reaches y 70 on the right
        // and y 30 on the left.
        path.lineTo(bounds.right, bounds.top + bounds.height() * right / 100f);
        path.lineTo(bounds.left, bounds.top + bounds.height() * left / 100f);
        path.close();
        paint.setColor(topColor);
        paint.setAlpha(Color.alpha(topColor) * alpha / 255);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * build returns this same instance, so Builder calls made after build still change that
         * drawable.
         */
        private final SlantBackground background = new SlantBackground();

        public Builder left(int percent) {
            background.left = percent;
            return this;
        }

        public Builder right(int percent) {
            background.right = percent;
            return this;
        }

        public Builder topColor(int color) {
            background.topColor = color;
            return this;
        }

        public Builder bottomColor(int color) {
            background.bottomColor = color;
            return this;
        }

        public SlantBackground build() {
            return background;
        }
    }
}
