package com.platform.usercenter.credits.data.response;

import com.platform.usercenter.basic.annotation.Keep;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

/**
 * A pop-up window the server asks a page to show, with the rules of how often it may be shown.
 */
@Keep
public class GetFlipDialogData {
    /** Id of the pop-up. */
    public String id;
    /** Account the pop-up is meant for. */
    public String ssoid;
    public String content;
    public String buttonContent;
    public LinkDataCredit linkInfo;
    /** How the showing is limited (per day, per period, ...). */
    public String frequencyType;
    /** Days of the period the pop-up is counted over. */
    public int fixedPreDay;
    /** Times it may be shown in the period. */
    public int fixedTimes;
    /** Server time of the reply and the window in which the pop-up may be shown, epoch milliseconds. */
    public long serverTime;
    public long startTime;
    public long endTime;
}
