/*
 * Holds one slicing rule as a mutable bean: a rule id, a small-file threshold, an encryption flag,
 * a time value and the large-file rules, which are kept twice, as a typed list and as a JSON
 * string. Setters store what they are given and never keep the list and the JSON string in step,
 * so a caller who changes one must change the other. toString prints every scalar and the JSON
 * string but not the list.
 */
package com.heytap.cloudkit.libcommon.db.io;

import androidx.annotation.Keep;

import com.jalrovik.auth.AuthBridge;
import com.google.gson.annotations.SerializedName;
import com.heytap.cloudkit.libcommon.bean.io.LargeFileRules;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudSliceRule {

    private boolean enableEncryption;
    @SerializedName("largeFileRules")
    private List<LargeFileRules> largeFileRules = new ArrayList<>();
    private String largeFileRulesJson;
    private String ruleId = "";
    private long smallFileThreshold;
    private long time = 0L;

    public List<LargeFileRules> getLargeFileRules() {
        return largeFileRules;
    }

    public String getLargeFileRulesJson() {
        return largeFileRulesJson;
    }

    public String getRuleId() {
        return ruleId;
    }

    public long getSmallFileThreshold() {
        return smallFileThreshold;
    }

    public long getTime() {
        return time;
    }

    public boolean isEnableEncryption() {
        return enableEncryption;
    }

    public void setEnableEncryption(boolean enableEncryption) {
        this.enableEncryption = enableEncryption;
    }

    public void setLargeFileRules(List<LargeFileRules> largeFileRules) {
        this.largeFileRules = largeFileRules;
    }

    public void setLargeFileRulesJson(String largeFileRulesJson) {
        this.largeFileRulesJson = largeFileRulesJson;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSmallFileThreshold(long smallFileThreshold) {
        this.smallFileThreshold = smallFileThreshold;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CloudSliceRule{ruleId='");
        builder.append(this.ruleId).append("', smallFileThreshold=").append(this.smallFileThreshold).append(", enableEncryption=");
        builder.append(this.enableEncryption);
        builder.append(", largeFileRulesJson='");
        builder.append(this.largeFileRulesJson).append("', time=");
        return AuthBridge.appendLongAndChar(builder, this.time, '}');
    }
}
