/*
 * Gives ViewPager pages a 3D carousel look by shrinking each page and turning it around its
 * vertical axis by its offset from the centre. position is 0 for the centred page, negative to its
 * left and positive to its right.
 */
package com.telsalia.horse.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotationPageTransformer implements ViewPager.PageTransformer {

    private int intRotate;
    private float minScale;

    public RotationPageTransformer(int intRotate, float minScale) {
        this.intRotate = intRotate;
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // Scale shrinks with distance from the centre and never goes below minScale. With minScale
        // 0.8, position 0.1 gives 0.9 and position 0.5 gives 0.8.
        final float scale = Math.max(minScale, 1 - Math.abs(position));
        // With intRotate 30, position -0.5 gives rotationY 15 and 0.5 gives -15, so pages on each
        // side turn in opposite directions.
        final float rotation = intRotate * Math.abs(position);

        if (position <= -1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setRotationY(rotation);
        } else if (position < 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotation);
        } else if (position >= 0 && position < 1) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotation);
        } else if (position >= 1) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotation);
        }

    }

}
