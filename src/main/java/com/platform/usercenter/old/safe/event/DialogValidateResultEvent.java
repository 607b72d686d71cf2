/*
 * Plain data event, named by EVENT_TYPE, that reports whether a dialog validation succeeded, along
 * with its process token; the constructor sets both fields.
 */
package com.platform.usercenter.old.safe.event;

import androidx.annotation.Keep;

/**
 * @Desc Dialog's validate result event
 */
@Keep
public class DialogValidateResultEvent {

    public static final String EVENT_TYPE = "DialogValidateResultEvent";

    public boolean isSuccesss;
    public String processToken;

    public DialogValidateResultEvent(boolean isSuccesss, String processToken) {
        this.isSuccesss = isSuccesss;
        this.processToken = processToken;
    }
}
