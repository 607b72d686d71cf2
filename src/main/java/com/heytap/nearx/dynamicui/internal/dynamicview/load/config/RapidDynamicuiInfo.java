/*
 * A configuration object, assembled through its Builder, that carries the identifiers, region,
 * logging, tracking, sampling and service hooks the dynamic UI runtime reads at start-up. Builder
 * fields start from defaults (CN area, tracking on, logging off, a RapidCloudFileManager). build()
 * rejects a config that lacks a product id, a module id or an application Context. The constructor
 * also pushes the test flag and the verbose-logging switch into RapidEnv's static state, so every
 * built config changes global settings, even one that build() then rejects. Only the init callback
 * can change after construction.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image.ImageLoaderProxy;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IInitializeCallback;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IUpdateFileCallback;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.CloudFileManager;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.RapidCloudFileManager;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DynamicUIStatisticHandler;

import java.util.Map;

/**
 * config object used to init the dynamicui env
 */
public final class RapidDynamicuiInfo {

    private final String mRegion;

    /**
     * Holds the same map reference passed to defaultViewMap, with no copy made; it stays null
     * unless that method was called.
     */
    private final Map<String, String> mViewMap;

    /**
     * Non-empty once build() returns; an int passed to productId is stored as its decimal text.
     */
    private final String mProductId;

    /**
     * Must be non-empty after build(); the Builder's empty default forces callers to set it.
     */
    private final String moudleId;

    private final RapidAreaCode areaCode;

    private final boolean isTest;

    private final boolean enableTrack;

    /**
     * Taken from getApplicationContext() in the Builder, so the object given by the caller is not
     * held directly.
     */
    private final Context appContext;

    private final String buildNum;

    private final String channelId;

    /**
     * May be null; getDeviceId turns null into an empty string.
     */
    private final String deviceId;

    /**
     * LEVEL_VERBOSE also switches on RapidEnv logging in the constructor.
     */
    private final LogLevel logLevel;

    private final String grayId;

    private final DynamicUIStatisticHandler handler;

    /**
     * Not final, so clearInitCallback can set it to null.
     */
    private IInitializeCallback initCallback;

    private final int sampleRatio;

    private final CloudFileManager cloudFileManager;

    private final ImageLoaderProxy networkImageLoader;

    private final IUpdateFileCallback updateFileCallback;

    private RapidDynamicuiInfo(Builder builder) {
        this.mRegion = builder.mRegion;
        this.mViewMap = builder.mViewMap;
        this.mProductId = builder.mProductId;
        this.moudleId = builder.mMoudleId;
        this.areaCode = builder.areaCode;
        this.isTest = builder.isTest;
        this.enableTrack = builder.enableTrack;
        this.appContext = builder.appContext;
        this.buildNum = builder.buildNum;
        this.channelId = builder.channelId;
        this.deviceId = builder.mDeviceId;
        this.logLevel = builder.logLevel;
        this.grayId = builder.grayId;
        this.handler = builder.handler;
        this.sampleRatio = builder.sampleRatio;
        this.cloudFileManager = builder.cloudFileManager;
        // Static side effect: each construction overwrites RapidEnv's debug flag, and the last
        // info built decides it.
        RapidEnv.setDebug(this.isTest);
        this.networkImageLoader = builder.networkImageLoader;
        // Engine logging turns on only for LEVEL_VERBOSE; both LEVEL_NONE and a null level leave
        // it off.
        RapidEnv.setLogEnable(logLevel == LogLevel.LEVEL_VERBOSE);
        this.updateFileCallback = builder.updateFileCallback;
        this.initCallback = builder.initCallback;
    }

    /**
     * After this call, getInitCallback returns null.
     */
    public void clearInitCallback() {
        this.initCallback = null;
    }

    public Context getAppContext() {
        return appContext;
    }

    public RapidAreaCode getAreaCode() {
        return areaCode;
    }

    public String getBuildNum() {
        return buildNum;
    }

    public String getChannelId() {
        return channelId;
    }

    public CloudFileManager getCloudFileManager() {
        return cloudFileManager;
    }

    public String getDeviceId() {
        // A device id that was never set, or was set to null, comes back as "", so callers need no
        // null check.
        if (this.deviceId == null) {
            return "";
        }
        return deviceId;
    }

    public String getGrayId() {
        return grayId;
    }

    public DynamicUIStatisticHandler getHandler() {
        return handler;
    }

    public IInitializeCallback getInitCallback() {
        return initCallback;
    }

    /**
     * whether logging is enabled, i.e. the log level is not LEVEL_NONE
     */
    public boolean getLogControl() {
        // A null level falls into the else branch and returns true, while the constructor treats
        // null as logging off.
        if (logLevel == LogLevel.LEVEL_NONE) {
            return false;
        } else {
            return true;
        }
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public String getModuleId() {
        return moudleId;
    }

    public ImageLoaderProxy getNetworkImageLoader() {
        return networkImageLoader;
    }

    public int getSampleRatio() {
        return sampleRatio;
    }

    public IUpdateFileCallback getUpdateFileCallback() {
        return updateFileCallback;
    }

    public String getmProductId() {
        return mProductId;
    }

    public String getmRegion() {
        return mRegion;
    }

    public Map<String, String> getmViewMap() {
        return mViewMap;
    }

    public boolean isEnableTrack() {
        return enableTrack;
    }

    public boolean isTest() {
        return isTest;
    }

    public static final class Builder {

        private String mRegion = "";

        private Map<String, String> mViewMap;

        private String mProductId = null;

        private String mMoudleId = "";

        private RapidAreaCode areaCode = RapidAreaCode.CN;

        private boolean isTest = false;

        private boolean enableTrack = true;

        /**
         * Defaults to the literal text "null" rather than a null reference, so unset channel and
         * build values are still non-null strings.
         */
        private String channelId = "null";

        private String buildNum = "null";

        private Context appContext;

        private String mDeviceId;

        private LogLevel logLevel = LogLevel.LEVEL_NONE;

        private String grayId = "";

        private IInitializeCallback initCallback;

        private DynamicUIStatisticHandler handler = null;

        private int sampleRatio = 1;

        private CloudFileManager cloudFileManager;

        private ImageLoaderProxy networkImageLoader;

        private IUpdateFileCallback updateFileCallback;

        /**
         * Every builder starts with a RapidCloudFileManager; cloudFileManager(...) can replace it
         * with another manager or with null.
         */
        public Builder() {
            this.cloudFileManager = new RapidCloudFileManager();
        }

        public Builder ApplicationContext(Context context) {
            // A null context throws NullPointerException here, before build() can report its own
            // error.
            this.appContext = context.getApplicationContext();
            return this;
        }

        public Builder DynamicUIStatisticHandler(DynamicUIStatisticHandler handler) {
            this.handler = handler;
            return this;
        }

        public RapidDynamicuiInfo build() {
            // The info is constructed before the checks run, so RapidEnv's flags are already
            // updated when a check throws.
            RapidDynamicuiInfo info = new RapidDynamicuiInfo(this);
            // TextUtils.isEmpty treats null and "" alike. If productId is never called, the value
            // stays null and this throws; productId(0) stores "0" and passes.
            if (TextUtils.isEmpty(info.getmProductId())) {
                throw new IllegalStateException("DynamicUI: productID is not initialization");
            }
            // The module id defaults to "", so moudleId must be given a non-empty value;
            // moudleId(null) also fails here.
            if (TextUtils.isEmpty(info.getModuleId())) {
                throw new IllegalStateException("DynamicUI: moduleId is not initialization");
            }
            if (info.getAppContext() == null) {
                throw new IllegalStateException("DynamicUI: AppContext is not initialization");
            }
            return info;
        }

        /**
         * set build number
         */
        public Builder buildeNum(String buildNum) {
            this.buildNum = buildNum;
            return this;
        }

        /**
         * set channelId
         */
        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * Replaces the default manager; a null argument is stored as is.
         */
        public Builder cloudFileManager(CloudFileManager cloudFileManager) {
            this.cloudFileManager = cloudFileManager;
            return this;
        }

        /**
         * use default view map
         */
        public Builder defaultViewMap(Map<String, String> mViewMap) {
            this.mViewMap = mViewMap;
            return this;
        }

        /**
         * set deviceId
         */
        public Builder deviceId(int deviceId) {
            // Stored as decimal text, so 42 becomes "42". This and deviceId(String) write the same
            // field, and the last call wins.
            this.mDeviceId = String.valueOf(deviceId);
            return this;
        }

        /**
         * set up global tracking
         *
         * @see RapidDynamicuiInfo#enableTrack
         */
        public Builder enableTrack(boolean enableTrack) {
            this.enableTrack = enableTrack;
            return this;
        }

        /**
         * set the engine room region
         *
         * @see RapidDynamicuiInfo#areaCode
         */
        public Builder engineRoomRegion(RapidAreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder grayId(String grayId) {
            this.grayId = grayId;
            return this;
        }

        /**
         * finer control logLevel
         */
        public Builder logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * execute tasks  in a  module , finer control
         *
         * @see RapidDynamicuiInfo#moudleId
         */
        public Builder moudleId(String mMoudleId) {
            this.mMoudleId = mMoudleId;
            return this;
        }

        public Builder networkImageLoader(ImageLoaderProxy imageLoader) {
            this.networkImageLoader = imageLoader;
            return this;
        }

        /**
         * Stored as decimal text, so 0 becomes "0", which satisfies build()'s non-empty check; the
         * last of the two productId overloads called wins.
         */
        public Builder productId(int productId) {
            this.mProductId = String.valueOf(productId);
            return this;
        }

        /**
         * execute tasks  in a  Region , finer control
         *
         * @see RapidDynamicuiInfo#mRegion
         */
        public Builder region(String mRegion) {
            this.mRegion = mRegion;
            return this;
        }

        public Builder sampleRatio(int sampleRatio) {
            this.sampleRatio = sampleRatio;
            return this;
        }

        public Builder setInitCallback(IInitializeCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public Builder setUpdateFileCallback(IUpdateFileCallback updateFileCallback) {
            this.updateFileCallback = updateFileCallback;
            return this;
        }

        /**
         * used for the sdk's debug, also switches the engine's debug mode
         */
        public Builder testEnvironment(boolean test) {
            this.isTest = test;
            return this;
        }

        /**
         * set deviceId
         */
        public Builder deviceId(String deviceId) {
            // Null is accepted here; getDeviceId later reports it as "".
            this.mDeviceId = deviceId;
            return this;
        }

        /**
         * set productId
         *
         * @see RapidDynamicuiInfo#mProductId
         */
        public Builder productId(String mProductId) {
            this.mProductId = mProductId;
            return this;
        }
    }

    /**
     * used to LogLevel
     */
    public enum LogLevel {
        LEVEL_VERBOSE, LEVEL_NONE
    }

    /**
     * The Builder defaults this to CN.
     */
    public enum RapidAreaCode {
        /* cn area*/
        CN,
        /* eu area*/
        EU,
        /* sa area*/
        SA,
        /* sea area*/
        SEA
    }


}
