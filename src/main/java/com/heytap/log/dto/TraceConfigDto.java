/*
 * Holds one trace task's settings as plain mutable fields, each with a getter and a setter that
 * store the value as given, with no checks. A new instance starts with every numeric field at 0
 * and every string at null, because no constructor or initializer sets them. Rules such as
 * beginTime not being after endTime, or the allowed values of the int flags, are not enforced
 * here, so code that builds or reads these objects must keep them itself.
 */
package com.heytap.log.dto;

/**
 * One log-upload task pushed by the server (or stored from an earlier push): which trace, which
 * package and time range to collect, and the logging settings to use while it runs. src tells
 * where it came from (1: the task list).
 */
public class TraceConfigDto {
    /**
     * The task's id; toString prints it first, and a setter call replaces it without any check for
     * duplicates.
     */
    private long traceId;
    /**
     * phyid, encryClientId and openid are not part of toString, so they never appear in its
     * output.
     */
    private String phyid;
    private String encryClientId;
    private String openid;
    /**
     * Paired with endTime to give the collection range; the class checks neither their order nor
     * their unit, and both default to 0.
     */
    private long beginTime;
    private long endTime;
    /**
     * The int flags and limits from here to sample are stored as plain ints with no range checks;
     * an unset one reads as 0.
     */
    private int force;
    private String tracePkg;
    private int exactMatchTracePkg;
    private int level;
    private int console;
    private int maxLogSize;
    private int timesPerDay;
    private int queueSize;
    private int sample;
    /**
     * Of the three strings keyWords, commons and business, only business is printed by toString,
     * inside single quotes.
     */
    private String keyWords;
    private String commons;
    private String business;
    /**
     * An int rather than a boolean, so any value passed to the setter is kept and printed by
     * toString unchanged.
     */
    private int isUploaded;
    private int src;

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public String getPhyid() {
        return phyid;
    }

    public void setPhyid(String phyid) {
        this.phyid = phyid;
    }

    public String getEncryClientId() {
        return encryClientId;
    }

    public void setEncryClientId(String encryClientId) {
        this.encryClientId = encryClientId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    public int getExactMatchTracePkg() {
        return exactMatchTracePkg;
    }

    public void setExactMatchTracePkg(int exactMatchTracePkg) {
        this.exactMatchTracePkg = exactMatchTracePkg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getConsole() {
        return console;
    }

    public void setConsole(int console) {
        this.console = console;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getCommons() {
        return commons;
    }

    public void setCommons(String commons) {
        this.commons = commons;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    @Override
    public String toString() {
        // Prints only traceId, tracePkg, the time range, force, level, business, isUploaded and
        // src; a null string field prints as 'null' inside its quotes.
        return "TraceConfigDto{traceId=" + traceId + ", tracePkg='" + tracePkg + "', beginTime=" + beginTime
                + ", endTime=" + endTime + ", force=" + force + ", level=" + level + ", business='" + business
                + "', isUploaded=" + isUploaded + ", src=" + src + '}';
    }
}
