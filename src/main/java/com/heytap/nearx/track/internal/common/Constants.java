/*
 * Groups fixed values into nested holder classes. Each is a final class with a private constructor
 * and a single INSTANCE, so callers read the values as static constants and never instantiate the
 * holders. The values cover request result codes, default event IDs, cloud-control name templates,
 * millisecond durations, test tags and header field keys. One holder, ThreeBrandBase64Code, works
 * differently: it computes its strings once by Base64-decoding them at class load and exposes them
 * through getters. No holder keeps mutable state.
 */
package com.heytap.nearx.track.internal.common;

import com.heytap.nearx.track.internal.extension.TrackExtKt;


public interface Constants {
    public static final class Track {
        public static final Track INSTANCE = new Track();
        /**
         * Zero serves as the invalid module ID marker, so a module ID of 0 compared against this
         * constant counts as not valid.
         */
        public static final long INVALID_MODULE_ID = 0;

        private Track() {
        }
    }

    public static final class RequestCode {
        /**
         * CLIENT_ERROR (1000) lies outside the HTTP status range, so it cannot collide with a
         * server status such as 200, 400 or 460.
         */
        public static final int CLIENT_ERROR = 1000;
        public static final int HTTP_BAD_REQUEST = 400;
        public static final RequestCode INSTANCE = new RequestCode();
        public static final int SUCCESS = 200;
        public static final int TROUBLE_CODE = 460;

        private RequestCode() {
        }
    }

    public static final class DefaultEvent {
        /**
         * Every default event ID is EVENT_TYPE "01_0000" plus an underscore and a two-digit index,
         * e.g. client start is 01_0000_00 and client exit 01_0000_04; keeping that pattern keeps
         * new IDs under the same event type.
         */
        public static final String EVENT_ID_ACCOUNT = "01_0000_02";
        public static final String EVENT_ID_CLIENT_EXIT = "01_0000_04";
        public static final String EVENT_ID_CLIENT_START = "01_0000_00";
        public static final String EVENT_ID_EXCEPTION = "01_0000_01";
        public static final String EVENT_ID_SERVER_TROUBLE = "01_0000_03";
        public static final String EVENT_TYPE = "01_0000";
        public static final DefaultEvent INSTANCE = new DefaultEvent();

        private DefaultEvent() {
        }
    }

    public static final class TrackSecretMsg {
        public static final TrackSecretMsg INSTANCE = new TrackSecretMsg();
        public static final String TOKEN_SIGN = "YOUR_TOKEN_SIGN";

        private TrackSecretMsg() {
        }
    }

    public static final class CloudControl {
        /**
         * These are String.format templates whose %s slot takes an identifier: formatting
         * RULE_MODULE_ID with 42 yields "BUSINESS_42_EventRule" and PRODUCT_ID with 42 yields
         * "compass_42".
         */
        public static final String BLACK_MODULE_ID = "BUSINESS_%s_BanList";
        public static final CloudControl INSTANCE = new CloudControl();
        public static final String PRODUCT_ID = "compass_%s";
        /**
         * PRODUCT_ID_PREFIX equals PRODUCT_ID with the %s removed, so it matches the start of
         * every formatted product ID; changing one without the other breaks that match.
         */
        public static final String PRODUCT_ID_PREFIX = "compass_";
        public static final String RULE_MODULE_ID = "BUSINESS_%s_EventRule";
        public static final String WHITE_MODULE_ID = "BUSINESS_%s_WHITE";

        private CloudControl() {
        }
    }

    public static final class Time {
        public static final Time INSTANCE = new Time();
        /**
         * All durations are milliseconds: TIME_1_DAY is 24 × 60 × 60 × 1000 = 86,400,000.
         */
        public static final long TIME_1_DAY = 86400000;
        public static final long TIME_1_HOUR = 3600000;
        public static final long TIME_1_MIN = 60000;
        /**
         * A month is taken as exactly 30 days: 30 × 86,400,000 = 2,592,000,000, which exceeds
         * Integer.MAX_VALUE (2,147,483,647) and therefore needs the L suffix; the smaller values
         * fit in an int literal and widen to long.
         */
        public static final long TIME_1_MONTH = 2592000000L;
        /**
         * Seven days: 7 × 86,400,000 = 604,800,000, still within int range.
         */
        public static final long TIME_1_WEEK = 604800000;
        public static final long TIME_2_HOUR = 7200000;
        public static final long TIME_30_MIN = 1800000;
        public static final long TIME_3_MIN = 180000;
        public static final long TIME_5_MIN = 300000;

        private Time() {
        }
    }

    public static final class ThreeBrandBase64Code {
        /**
         * INSTANCE is created before the static block below runs, because static initializers
         * execute in textual order; this works only because the empty constructor reads none of
         * the fields.
         */
        public static final ThreeBrandBase64Code INSTANCE = new ThreeBrandBase64Code();

        /**
         * The ten strings are final and assigned only in the static initializer, so each is
         * decoded once per class load and never changes afterwards.
         */
        private static final String BRAND_O;

        private static final String BRAND_ONE;

        private static final String BRAND_R;

        private static final String IS_EUROPE_PROPERTIES;

        private static final String IS_WX_PROPERTIES;

        private static final String ONE_LABEL_PROPERTIES;

        private static final String ONE_PARAM_SERVICE_PROPERTIES;

        private static final String REGION_MASK_PROPERTIES;

        private static final String REGION_PROPERTIES;

        private static final String ROM_VERSION;

        static {
            // Decoding happens during class initialization through TrackExtKt.base64Decode. If
            // that call throws, the class fails to initialize and every later access to it raises
            // an error, so the encoded literals must remain valid input for that call.
            BRAND_R = TrackExtKt.base64Decode("cmVhbG1l");
            BRAND_O = TrackExtKt.base64Decode("T1BQTw==");
            BRAND_ONE = TrackExtKt.base64Decode("T25lUGx1cw==");
            ROM_VERSION = TrackExtKt.base64Decode("cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t");
            IS_EUROPE_PROPERTIES = TrackExtKt.base64Decode("b3Bwby5kY3MuZW5hYmxlLmFub255bW91cw==");
            IS_WX_PROPERTIES = TrackExtKt.base64Decode("b3Bwby52ZXJzaW9uLmV4cA==");
            REGION_MASK_PROPERTIES = TrackExtKt.base64Decode("cm8ub3Bwby5yZWdpb25tYXJr");
            REGION_PROPERTIES = TrackExtKt.base64Decode("cGVyc2lzdC5zeXMub3Bwby5yZWdpb24=");
            ONE_LABEL_PROPERTIES = TrackExtKt.base64Decode("Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=");
            ONE_PARAM_SERVICE_PROPERTIES = TrackExtKt.base64Decode("Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=");
        }

        private ThreeBrandBase64Code() {
        }

        /**
         * The fields are private, so these getters are the only read path; they return the values
         * decoded at load time without decoding again.
         */
        public final String getBRAND_O() {
            return BRAND_O;
        }

        public final String getBRAND_ONE() {
            return BRAND_ONE;
        }

        public final String getBRAND_R() {
            return BRAND_R;
        }

        public final String getIS_EUROPE_PROPERTIES() {
            return IS_EUROPE_PROPERTIES;
        }

        public final String getIS_WX_PROPERTIES() {
            return IS_WX_PROPERTIES;
        }

        public final String getONE_LABEL_PROPERTIES() {
            return ONE_LABEL_PROPERTIES;
        }

        public final String getONE_PARAM_SERVICE_PROPERTIES() {
            return ONE_PARAM_SERVICE_PROPERTIES;
        }

        public final String getREGION_MASK_PROPERTIES() {
            return REGION_MASK_PROPERTIES;
        }

        public final String getREGION_PROPERTIES() {
            return REGION_PROPERTIES;
        }

        public final String getROM_VERSION() {
            return ROM_VERSION;
        }
    }

    public static final class AutoTestTag {
        /**
         * Some tag values differ from their constant names, e.g. TRACK_PROCESS_DATA is
         * "ProcessData", so trace a tag by its string value rather than by its name.
         */
        public static final String CLEAR_DATA = "ClearData";
        public static final String CLEAR_NOT_CORE_DATA = "ClearNotCoreData";
        public static final String DATA_FILTER_BLACKLIST = "DataFilterBlackList";
        public static final String DATA_FILTER_LIST = "DataFilterList";
        public static final String GATEWAY_UPDATE = "GatewayUpdate";
        public static final String GOTO_BACKGROUND = "GotoBackground";
        public static final String HEALTH_CHECKER = "HealthChecker";

        public static final AutoTestTag INSTANCE = new AutoTestTag();
        public static final String REALTIME_DATA_RECEIVER = "RealTimeDataReceiver";
        public static final String REQUEST_NET = "RequestNet";
        public static final String TRACK_ACCOUNT = "TrackAccount";
        public static final String TRACK_COUNT = "TrackCount";
        public static final String TRACK_PROCESS_DATA = "ProcessData";
        public static final String TRACK_RECORD = "TrackRecord";
        public static final String TRACK_UPLOAD = "TrackUpload";
        public static final String UPLOAD_TASK_START = "UploadTaskStart";

        private AutoTestTag() {
        }
    }

    public static final class HeadFields {
        /**
         * Every header key begins with "$" and most are camelCase, but DEVICE_TYPE and
         * DEVICE_VERSION use snake_case ("$device_type", "$device_version"). Copy keys exactly
         * rather than deriving them from the constant names.
         */
        public static final String ACCESS = "$access";
        public static final String ANDROID_VERSION = "$androidVersion";
        public static final String APP_NAME = "$appName";
        public static final String APP_PACKAGE = "$appPackage";
        public static final String APP_UUID = "$appUuid";
        public static final String APP_VERSION = "$appVersion";
        public static final String BRAND = "$brand";
        public static final String CARRIER = "$carrier";
        public static final String CHANNEL = "$channel";
        public static final String CLIENT_ID = "$clientId";
        public static final String DEVICE_TYPE = "$device_type";
        public static final String DEVICE_VERSION = "$device_version";
        public static final String DUID = "$duid";
        public static final String EXTRA_INFO = "$extraInfo";
        public static final String GUID = "$guid";
        public static final String HEAD_EXT_FIELD = "$headExtField";
        public static final HeadFields INSTANCE = new HeadFields();
        public static final String LOCAL_ID = "$localId";
        public static final String MODEL = "$model";
        public static final String MODULE_ID = "$moduleId";
        public static final String MULTI_USER_ID = "$multiUserId";
        public static final String OS_VERSION = "$osVersion";
        public static final String OUID = "$ouid";
        public static final String PLATFORM = "$platform";
        public static final String POST_TIME = "$postTime";
        public static final String REGION = "$region";
        public static final String ROM_VERSION = "$romVersion";
        public static final String SDK_PACKAGE_NAME = "$sdkPackageName";
        public static final String SDK_VERSION = "$sdkVersion";
        public static final String SSOID = "$ssoid";

        private HeadFields() {
        }
    }
}
