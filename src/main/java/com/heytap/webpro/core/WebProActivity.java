/*
 * Caches findViewById results in a map that is created on first lookup and can be emptied on
 * demand.
 */
package com.heytap.webpro.core;

import android.view.View;

import java.util.HashMap;

public class WebProActivity extends AbstractWebExtActivity {
    // Cache of views looked up by id
    private HashMap _$_findViewCache;
    /**
     * Empties the map but keeps it, so later lookups fill it again.
     */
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
        // A missing id is stored as null, which reads back as null, so it is searched again on
        // every call.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
