/*
 * TextView that shows an icon as a character; the AttributeSet constructor is the one layout
 * inflation calls.
 */
package com.lanbevo.lanrelor.rubikui.fonts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 以字符显示的图标
 */
public class FontImage extends TextView {

    public FontImage(Context context) {
        super(context);
    }

    public FontImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
