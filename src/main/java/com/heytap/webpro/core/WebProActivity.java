package com.heytap.webpro.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.activity.AbstractWebExtActivity;

import java.util.HashMap;

public class WebProActivity extends AbstractWebExtActivity {
    /** Whether the pages' web views keep their state when the activity is re-created. */
    private boolean webViewSaveInstanceState = true;

    /** Set before onCreate; false makes every page of this activity start afresh after a re-creation. */
    public void setWebViewToSaveInstanceState(boolean saveState) {
        webViewSaveInstanceState = saveState;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (!webViewSaveInstanceState && fragment instanceof WebProFragment) {
            ((WebProFragment) fragment).setWebViewSaveInstanceState(false);
        }
    }

    // Cache of views looked up by id
    private HashMap _$_findViewCache;
    public void _$_clearFindViewByIdCache() {
        HashMap map = this._$_findViewCache;
        if (map != null) {
            map.clear();
        }

    }
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
