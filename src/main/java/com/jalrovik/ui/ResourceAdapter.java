package com.jalrovik.ui;

import android.content.Context;
import android.content.res.Resources;

import com.jalrovik.uiutils.DimenUtil;

/**
 * Resources with the font scale fixed at 1, see {@link DimenUtil#adaptResources(Context, Resources)}.
 */
public final class ResourceAdapter {

    private ResourceAdapter() {
    }

    public static Resources adaptResources(Context context, Resources res) {
        return DimenUtil.adaptResources(context, res);
    }
}
