/*
 * Summarizes a security scan with a risk flag, a score, completion text and a status string, and
 * names three status values as constants.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep()
public class ScanResult {
    public static final String TYPE_STATUS_DANGER = "DANGER";
    public static final String TYPE_STATUS_WARN = "WARN";
    public static final String TYPE_STATUS_SAFE = "SAFE";

    public boolean haveRisk;
    public int score;
    public String scanCompleteInfo;
    /**
     * A plain String compared by content with the TYPE_STATUS constants. Any other value is kept
     * as it arrives.
     */
    public String status;

}
