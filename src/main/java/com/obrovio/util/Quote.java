/*
 * Holds a quote's text for display; getText returns that text or, when it is null, the string
 * resource whose id is titleResId.
 */
package com.obrovio.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class Quote implements Serializable {
    private int titleResId;
    private String text;

    public Quote(final String text, final Class<? extends Fragment> fragmentClass, final String[] targets) {
        super();
        this.text = text;
    }

    public String getText(Context context) {
        if (text != null) {
            return text;
        } else {
            return context.getResources().getString(titleResId);
        }
    }
}
