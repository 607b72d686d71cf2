/*
 * Carries one pass-through push message as plain mutable fields, each with a getter and a setter
 * that store values unchecked. messageType starts at TYPE_DATA, the string fields start as null,
 * and notifyID starts at 0 until they are set. toString prints only the type, the three ids,
 * notifyID and the title, so content and the extra data stay out of its output.
 */
package com.heytap.msp.push.mode;

/**
 * A pass-through message delivered by the push service, as it arrives from the push JSON: ids for
 * statistics, the content and extra data, and the notification id to show it under.
 */
public class DataMessage {
    /** The message type of a pass-through data message. */
    public static final int TYPE_DATA = 4103;

    /**
     * Starts as TYPE_DATA, but setMessageType accepts any int, so a reader cannot rely on the
     * value staying 4103.
     */
    private int messageType = TYPE_DATA;
    private String messageID;
    private String globalId;
    private String taskID;
    private String appPackage;
    private String title;
    private String content;
    private String description;
    /**
     * An int that stays 0 unless it is set; the class does not check it against any range.
     */
    private int notifyID;
    /**
     * statisticsExtra, dataExtra and rule are stored as raw strings; nothing here parses them or
     * checks their format.
     */
    private String statisticsExtra;
    private String dataExtra;
    private String rule;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(int notifyID) {
        this.notifyID = notifyID;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public void setStatisticsExtra(String statisticsExtra) {
        this.statisticsExtra = statisticsExtra;
    }

    public String getDataExtra() {
        return dataExtra;
    }

    public void setDataExtra(String dataExtra) {
        this.dataExtra = dataExtra;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside its quotes; content, description, appPackage,
        // statisticsExtra, dataExtra and rule are never printed.
        return "DataMessage{messageType=" + messageType + ", messageID='" + messageID + '\''
                + ", globalId='" + globalId + '\'' + ", taskID='" + taskID + '\''
                + ", notifyID=" + notifyID + ", title='" + title + '\'' + '}';
    }
}
