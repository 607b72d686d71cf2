/*
 * Holds the property keys that name the current screen and the previous screen of a visit.
 */
package com.heytap.nearx.track.internal.autoevent;

public final class ClientVisitHelperKt {
    //当前页面
    private static final String CurrentScreen = "$currentScreen";
    //前一个页面
    private static final String PreviousScreen = "$previousScreen";
}
