package com.jalrovik.gs;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;

/**
 * Implemented by the member centre's host activity: hands its preloaded dynamic home view to the
 * home fragment, null when it could not be built.
 */
public interface ActivityCallback {

    IRapidView getRapidView();
}
