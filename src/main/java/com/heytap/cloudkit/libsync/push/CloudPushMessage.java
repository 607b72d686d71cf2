/*
 * Models a push message: its channel, action, op, user, module and content, an optional extra
 * block naming a database and zone, and a handling type that starts as UNKNOWN. Constants give the
 * channel key and its expected value, plus the action and op strings a handler can compare
 * against. getZone reads the zone through the extra block.
 */
package com.heytap.cloudkit.libsync.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudPushMessage {

    /**
     * Key name and expected value for the channel entry of a message.
     */
    public static final String KEY_MESSAGE_CHANNEL = "channel";
    public static final String VALUE_MESSAGE_CHANNEL = "cloudkit";

    public static final String ACTION_SYNC = "cloudkit_sync";
    public static final String ACTION_LOG_UPLOAD = "enable_log_upload";

    public static final String OP_FULL_SYNC = "fullSync";
    public static final String OP_SYNC_INC = "syncIncr";
    public static final String OP_SYNC = "sync";
    public static final String OP_SYNC_ALL = "syncAll";

    private String channel;

    /**
     * Nested block that is filled from the message's extends key.
     */
    @Keep
    public static class ExtraData {

        private String database;
        private String zone;

        public String getDatabase() {
            return database;
        }

        public String getZone() {
            return zone;
        }

        public void setDatabase(String database) {
            this.database = database;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }

    /**
     * This class never picks one of these values from action or op; a message stays UNKNOWN until
     * setHandleType is called.
     */
    @Keep
    public enum HandleType {
        UNKNOWN,
        SYNC,
        FULL_SYNC,
        FULL_CLEAR_SYNC_ALL,
        INC_CLEAR_SYNC,
        LOG_UPLOAD
    }

    private String action;

    private String content;

    private String userId;

    private String module;

    private String op;

    /**
     * When Gson builds the object through the default constructor, a message without this field
     * keeps UNKNOWN.
     */
    private HandleType handleType = HandleType.UNKNOWN;

    /**
     * Gson maps the JSON key extends to this field, because extends is a Java keyword and cannot
     * be used as a field name.
     */
    @SerializedName("extends")
    private ExtraData extraData;

    public String getAction() {
        return action;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public HandleType getHandleType() {
        return handleType;
    }

    public String getModule() {
        return module;
    }

    public String getOp() {
        return op;
    }

    public String getUserId() {
        return userId;
    }

    public String getZone() {
        // Returns an empty string when the extra block is absent, but can still return null when
        // the block exists without a zone.
        return null != extraData ? extraData.getZone() : "";
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public void setHandleType(HandleType handleType) {
        this.handleType = handleType;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
