/*
 * Plain data event, named by EVENT_TYPE, whose public flags mark a request start or end, a dialog
 * reshow with its tag, or a failure with its reason.
 */
package com.platform.usercenter.old.safe.event;

import androidx.annotation.Keep;

/**
 * @Desc Event for dialog operate
 */
@Keep
public class DialogValidateOperateEvent {

    public static final String EVENT_TYPE = "DialogValidateOperateEvent";

    public boolean reshowDialog;
    public Object reShowDialogTag;
    public boolean endRequest;
    public boolean fail;
    public String failReson;
    public boolean startRequest;


}
