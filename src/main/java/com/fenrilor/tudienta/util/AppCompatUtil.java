package com.fenrilor.tudienta.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

public class AppCompatUtil {
    /**
     * Sets a vector drawable as a compound drawable, loaded through AppCompat so it also works
     * before Lollipop. Position 0 is left, 1 top, 2 right, 3 bottom; the others are kept.
     */
    public static void setVectorForPreLollipop(TextView textView, @DrawableRes int resId, Context context, int position) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[position] = drawable;
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
