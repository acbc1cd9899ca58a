package com.renmelio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used for the titles and labels of the app's layouts.
 */
public class TypefaceTextView extends TextView {

    /**
     * Constructors only pass through. Text style comes from the attributes and style given.
     */
    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
