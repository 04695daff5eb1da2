/*
 * Walks a view tree depth-first and gives every TextView one typeface, descending through each
 * nested ViewGroup to any depth.
 */
package com.norrivio.speedtest.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface on every TextView inside a group, nested groups too.
 */
public class ViewStyler {
    public ViewStyler(Context context) {
    }

    public void applyTypeface(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Button and EditText extend TextView, so they are restyled too, and a match here
            // stops the descent into that child.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, typeface);
            }
        }
    }
}
