/*
 * Holds a score, two score thresholds, an exposure count and two priority lists as public fields,
 * with no logic.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class UserInfoGuideBean {
    public int expTimes;
    public List<String> expPriority;
    public int higherScore;
    public int lowerThanScore;
    public int score;
    public List<String> priority;
}
