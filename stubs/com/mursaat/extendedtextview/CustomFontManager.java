package com.mursaat.extendedtextview;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stand-in for CustomFontManager of the ExtendedTextView library, which no registry here serves.
 * It applies the font resource that the view's app:font attribute names, if it names one.
 */
public class CustomFontManager {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    public static void applyFontFromAttrs(TextView textView, AttributeSet attrs) {
        int fontId = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NAMESPACE, "font", 0);
        if (fontId == 0) return;
        Typeface typeface = ResourcesCompat.getFont(textView.getContext(), fontId);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
