/*
 * Converts build info to and from a JSON string, and maps integer log levels. toStringInfo writes
 * each ApkBuildInfo getter under a fixed key. toApkBuildInfo parses such a string once and returns
 * an ApkBuildInfo whose getters read the same keys back, so the KEY_ constants are the contract
 * between the two directions. logLevel is a separate lookup by enum ordinal.
 */
package com.heytap.nearx.track.internal.utils;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;


import org.json.JSONException;
import org.json.JSONObject;

public final class ApkBuildInfoExtKt {
    private static final String KEY_CLIENTID = "clientId";
    private static final String KEY_LOCALID = "localId";
    private static final String KEY_SSOID = "ssoId";
    private static final String KEY_AREA_CODE = "areaCode";
    private static final String KEY_REGION = "region";
    private static final String KEY_UDID = "udid";
    private static final String KEY_VAID = "vaid";
    private static final String KEY_OAID = "oaid";

    /**
     * Matches i against each LogLevel ordinal; an out-of-range value such as -1 or values().length
     * yields LEVEL_WARNING.
     */
    public static final LogLevel logLevel(int i) {
        Object obj;
        LogLevel[] values = LogLevel.values();
        int length = values.length;
        int i2 = 0;
        while (true) {
            if (i2 < length) {
                Object obj2 = values[i2];
                if (((LogLevel) obj2).ordinal() == i) {
                    obj = obj2;
                    break;
                }
                i2++;
            } else {
                obj = null;
                break;
            }
        }
        LogLevel logLevel = (LogLevel) obj;
        return logLevel != null ? logLevel : LogLevel.LEVEL_WARNING;
    }

    public static final String toStringInfo(ApkBuildInfo apkBuildInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(KEY_CLIENTID, apkBuildInfo.getClientId());
        jSONObject.put(KEY_LOCALID, apkBuildInfo.getLocalIdFromSD());
        // The area code is stored as the constant's name so that getAreaCode can restore it with
        // valueOf; renaming a TrackAreaCode constant stops strings written earlier from resolving.
        jSONObject.put(KEY_AREA_CODE, apkBuildInfo.getAreaCode().name());
        jSONObject.put(KEY_REGION, apkBuildInfo.getRegion());
        jSONObject.put(KEY_SSOID, apkBuildInfo.getSSOID());
        OpenId openId = apkBuildInfo.getOpenId();
        // The three OpenId keys are written only when an OpenId exists. org.json drops a key whose
        // value is null, so a null udid also leaves udid out, and getOpenId later returns null.
        if (openId != null) {
            jSONObject.put(KEY_UDID, openId.getUdid());
            jSONObject.put(KEY_VAID, openId.getVaid());
            jSONObject.put(KEY_OAID, openId.getOaid());
        }
        String jSONObject2 = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject2, "JSONObject().run {\n     …     toString()\n        }");
        return jSONObject2;
    }

    public static final ApkBuildInfo toApkBuildInfo(String toApkBuildInfo) {
        Intrinsics.checkNotNullParameter(toApkBuildInfo, "$this$toApkBuildInfo");
        // The returned object keeps the raw text in $json and reads every value from buildInfo,
        // which is parsed here once; the getters never parse again.
        return new ApkBuildInfo() {
            final String $json;
            private final JSONObject buildInfo;

            {
                JSONObject jSONObject;
                this.$json = toApkBuildInfo;
                // Malformed JSON falls back to an empty object.
                try {
                    jSONObject = new JSONObject(toApkBuildInfo);
                } catch (Exception unused) {
                    jSONObject = new JSONObject();
                }
                // With the empty-object fallback every getter sees absent keys: optString yields
                // an empty string and getOpenId returns null.
                this.buildInfo = jSONObject;
            }

            @Override // com.heytap.nearx.track.ApkBuildInfo
            public TrackAreaCode getAreaCode() {
                String optString = getBuildInfo().optString(ApkBuildInfoExtKt.KEY_AREA_CODE);
                Intrinsics.checkNotNullExpressionValue(optString, "buildInfo.optString(KEY_AREA_CODE)");
                // valueOf accepts only an exact constant name, as toStringInfo stores it. Any
                // other text, including the empty string optString returns for a missing key,
                // makes it throw IllegalArgumentException.
                return TrackAreaCode.valueOf(optString);
            }

            public final JSONObject getBuildInfo() {
                return this.buildInfo;
            }

            @Override // com.heytap.nearx.track.ApkBuildInfo
            public String getClientId() {
                return getBuildInfo().optString(ApkBuildInfoExtKt.KEY_CLIENTID) == null ? "" : getBuildInfo().optString(ApkBuildInfoExtKt.KEY_CLIENTID);
            }

            @Override // com.heytap.nearx.track.ApkBuildInfo
            public String getLocalIdFromSD() {
                return getBuildInfo().optString(ApkBuildInfoExtKt.KEY_LOCALID);
            }

            @Override // com.heytap.nearx.track.ApkBuildInfo
            public OpenId getOpenId() {
                // The presence of udid alone decides whether an OpenId is built; vaid and oaid
                // become empty strings when missing.
                if (getBuildInfo().has(ApkBuildInfoExtKt.KEY_UDID)) {
                    return new OpenId(getBuildInfo().optString(ApkBuildInfoExtKt.KEY_UDID), getBuildInfo().optString(ApkBuildInfoExtKt.KEY_VAID), getBuildInfo().optString(ApkBuildInfoExtKt.KEY_OAID));
                }
                return null;
            }

            @Override // com.heytap.nearx.track.ApkBuildInfo
            public String getRegion() {
                String optString = getBuildInfo().optString(ApkBuildInfoExtKt.KEY_REGION);
                return optString == null ? "" : optString;
            }

            @Override // com.heytap.nearx.track.ApkBuildInfo
            public String getSSOID() {
                return getBuildInfo().optString(ApkBuildInfoExtKt.KEY_SSOID);
            }
        };
    }
}
