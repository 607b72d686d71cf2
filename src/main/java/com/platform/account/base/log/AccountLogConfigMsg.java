/*
 * A mutable holder for a log configuration: device and user identifiers, a begin and end time,
 * numeric settings for level, console output, log size, cache size, configuration checks and a
 * sample rate, and keyword and business strings. It has only plain getters and setters with no
 * validation, and AccountPushLogMsg carries one as its content. @Keep keeps the field names intact
 * for reflection-based parsing.
 */
package com.platform.account.base.log;

import androidx.annotation.Keep;

@Keep
public class AccountLogConfigMsg {

    /**
     * There is no constructor besides the implicit one, so every int and long starts at 0 and
     * every string at null until a setter or a parser fills it.
     */
    private int traceId;
    private String imei;
    private String openId;
    private String registrationId;
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;
    private int level;
    private int console;
    private int maxLogSize;
    private int configurationChecks;
    private int maxLogInCache;
    private int nearxTraceSimpleRate;
    private String keyWords;
    private String business;

    public long getBeginTime() {
        return beginTime;
    }

    public String getBusiness() {
        return business;
    }

    public int getConfigurationChecks() {
        return configurationChecks;
    }

    public int getConsole() {
        return console;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getForce() {
        return force;
    }

    public String getImei() {
        return imei;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxLogInCache() {
        return maxLogInCache;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    public int getNearxTraceSimpleRate() {
        return nearxTraceSimpleRate;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public int getTraceId() {
        return traceId;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    /**
     * Setters store values exactly as given, with no range checks; for example, setMaxLogSize(-1)
     * leaves maxLogSize at -1.
     */
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setConfigurationChecks(int configurationChecks) {
        this.configurationChecks = configurationChecks;
    }

    public void setConsole(int console) {
        this.console = console;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxLogInCache(int maxLogInCache) {
        this.maxLogInCache = maxLogInCache;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    public void setNearxTraceSimpleRate(int nearxTraceSimpleRate) {
        this.nearxTraceSimpleRate = nearxTraceSimpleRate;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    @Override
    public String toString() {
        // Strings go in as they are, with no masking, so imei, openId and registrationId appear in
        // full wherever this text is logged. An unset string prints as the word null inside the
        // quotes, for example keyWords='null'.
        return "AccountLogConfigMsg{"
                + "traceId=" + traceId
                + ", imei='" + imei + '\''
                + ", openId='" + openId + '\''
                + ", registrationId='" + registrationId + '\''
                + ", beginTime=" + beginTime
                + ", endTime=" + endTime
                + ", force=" + force
                + ", tracePkg='" + tracePkg + '\''
                + ", level=" + level
                + ", console=" + console
                + ", maxLogSize=" + maxLogSize
                + ", configurationChecks=" + configurationChecks
                + ", maxLogInCache=" + maxLogInCache
                + ", nearxTraceSimpleRate=" + nearxTraceSimpleRate
                + ", keyWords='" + keyWords + '\''
                + ", business='" + business + '\''
                + '}';
    }
}
