package com.jalbevia.utils;

import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * Serializable copy of a RelativeLayout.LayoutParams. The params themselves are not
 * Serializable, so their size, margins and rules are kept as plain fields and a new
 * LayoutParams is built from them on each getLayoutParams call.
 */
public class RelativeLayoutParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isSet;
    private int width;
    private int height;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;
    private int[] rules;

    /**
     * Copies the values of the given params. A null argument clears the holder, so
     * getLayoutParams then returns null.
     */
    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        if (params == null) {
            isSet = false;
            // Size and margins are kept but ignored until params are set again.
            rules = null;
            return;
        }
        isSet = true;
        width = params.width;
        height = params.height;
        leftMargin = params.leftMargin;
        topMargin = params.topMargin;
        rightMargin = params.rightMargin;
        bottomMargin = params.bottomMargin;
        // Cloned so that later addRule calls on the source params don't change the stored rules.
        rules = params.getRules().clone();
    }

    /**
     * Returns new params with the stored size, margins and rules, or null when none were set.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        if (!isSet) {
            return null;
        }
        // A new object on every call, so changes to the returned params don't reach the stored
        // values.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;
        if (rules != null) {
            // The index is the rule verb and the value is the anchor view id, or
            // RelativeLayout.TRUE (-1). A value of 0 means the rule is not set.
            for (int verb = 0; verb < rules.length; verb++) {
                if (rules[verb] != 0) {
                    params.addRule(verb, rules[verb]);
                }
            }
        }
        return params;
    }
}
