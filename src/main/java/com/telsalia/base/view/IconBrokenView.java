package com.telsalia.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telsalia.horse.view.IconFontView;

/**
 * Icon text; its own icon font is missing, so it shows the app's icon font.
 */
public class IconBrokenView extends IconFontView {
    public IconBrokenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
