/*
 * Stamps each request that is not excluded with CLOUD-KIT-* headers describing the device, the
 * integrating app, stored identifiers, the signed-in account and process state, then sends the
 * rebuilt request down the chain. The static fields schrToken, traceId, initTime, procState and
 * forceAllow are read on every request, so whatever value they hold at that moment is what gets
 * sent. signRequest builds an HMAC-SHA1 signature over the app identifiers, the second URL path
 * segment, an MD5 of the body and a timestamp. intercept passes signRequest the same timestamp
 * string it sends in CLOUD-KIT-TIMESTAMP, and CloudInitInterceptor.withSignHeaders calls
 * signRequest again when it re-signs a retried request.
 */
package com.jalrovik.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.cloudaccount.AccountInfo;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.switches.SwitchCodec;
import com.heytap.openid.sdk.OpenIDInfo;
import com.heytap.openid.sdk.OpenIDSDK;
import com.jalrovik.openid.OpenIdHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.RequestBody;
import com.jalrovik.account4.AccountUtils;
import okio.Buffer;
import okhttp3.Interceptor;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloud.NetworkStateMonitor;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.bean.ICloudRequestBody;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

public final class CloudHeaderInterceptor implements Interceptor {

    public final Context context;

    /**
     * Sent as CLOUD-KIT-SCHR. CloudInitInterceptor runs its init call first whenever this header
     * arrives empty, and withSignHeaders reads the field again at retry time.
     */
    public static volatile String schrToken = "";
    /**
     * Added as CLOUD-KIT-TRACEID only when it is non-empty.
     */
    public static volatile String traceId = "";
    /**
     * Sent as plain decimal text, so the default 0 goes out as "0".
     */
    public static long initTime = 0;
    public static int procState = 0;

    /**
     * ORed with the request's own CloudForceAllow value, so CLOUD-KIT-FORCE-ALLOW is "true" if
     * either of them is true.
     */
    public static volatile boolean forceAllow = false;

    public CloudHeaderInterceptor(Context context) {
        // Keeping only the application context means the interceptor holds no reference to
        // whichever Activity or Service created it.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the Base64 HMAC-SHA1 signature for the request. It returns "" when the path has
     * fewer than two segments or when the MAC step throws. A body that fails to write is signed
     * with an empty MD5 value rather than failing the whole signature.
     */
    public static String signRequest(Request request, String timestamp) {
        List<String> pathSegments = request.url().pathSegments();
        if (pathSegments.size() < 2) {
            CloudKitLogUtil.debug("Interceptor.CloudHeader", "singStr is empty ! pathSegments < 2");
            return "";
        }

        // For the path /a/b/c the segments are [a, b, c], so resourceId is "b".
        String resourceId = pathSegments.get(1);
        String appId = CommonHelper.cloudConfig.getAppId();
        String appPkgId = CommonHelper.cloudConfig.getAppPkgId();
        // TreeMap sorts by key, so the pairs always come out as appId, appPkgId, requestBody,
        // requestTime, resourceId, signAlgorithm, whatever order they were put in.
        TreeMap treeMap = new TreeMap();
        treeMap.put("appId", appId);
        treeMap.put("appPkgId", appPkgId);
        treeMap.put("signAlgorithm", "HMAC1_SK");
        treeMap.put("resourceId", resourceId);

        RequestBody requestBody = request.body();
        boolean isCloudBody = requestBody instanceof ICloudRequestBody;
        // Only ICloudRequestBody bodies get these flags before writeTo. Any other body is hashed
        // from its plain writeTo output.
        if (isCloudBody) {
            ICloudRequestBody wrapRequestBody = (ICloudRequestBody) requestBody;
            wrapRequestBody.setWriteForHead(true);
            wrapRequestBody.setWriteLengthForHead(1024);
        }

        byte[] bodyBytes = null;
        if (requestBody != null) {
            try {
                // bufferSink.buffer() is the same in-memory Buffer, so reading size() bytes drains
                // everything the body wrote.
                Buffer bufferSink = new Buffer();
                requestBody.writeTo(bufferSink);
                Buffer buffer = bufferSink.buffer();
                bodyBytes = buffer.readByteArray(buffer.size());
                bufferSink.close();
            } catch (IOException e) {
                CloudKitLogUtil.error("Interceptor.CloudHeader", "calculateBodyMd5 Exception " + e.getMessage());
            }
        }
        if (isCloudBody) { // 写完后恢复，不影响后续操作
            ICloudRequestBody wrapRequestBody = (ICloudRequestBody) requestBody;
            wrapRequestBody.setWriteForHead(false);
        }

        // A null or unwritable body still yields "requestBody=" with an empty value, because ""
        // passes the non-null filter.
        String bodyMd5 = "";
        if (bodyBytes == null) {
            CloudKitLogUtil.error("Interceptor.CloudHeader", "calculateBodyMd5 readByteArray empty");
        } else {
            bodyMd5 = Md5Util.md5Hex(bodyBytes);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("calculate  bytes.length:");
            stringBuilder.append(bodyBytes.length);
            stringBuilder.append(", md5:");
            stringBuilder.append(bodyMd5);
            CloudKitLogUtil.info("Interceptor.CloudHeader", stringBuilder.toString());
        }
        treeMap.put("requestBody", bodyMd5);
        treeMap.put("requestTime", timestamp);

        // sorted key=value pairs without null values, joined by '&', followed by the app key
        StringBuilder signBuilder = FindPhoneCallbacks.createStringBuilder((String) treeMap.entrySet().stream()
                .filter(new NonNullEntryFilter()).map(new EntryToParamMapper()).collect(Collectors.joining("&")));
        // The key is appended with no separator, so the source ends like
        // "...&signAlgorithm=HMAC1_SK" followed directly by the key text.
        signBuilder.append(CommonHelper.cloudConfig.getAppKey());
        String signSource = signBuilder.toString();
        // The secret's UTF-8 bytes become the HMAC key, while the app key above only becomes part
        // of the signed text.
        String appSecretKey = CommonHelper.cloudConfig.getAppSecretKey();

        // 2. 签名摘要
        try {
            byte[] bytes = appSecretKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "HmacSHA1");
            Mac instance = Mac.getInstance("HmacSHA1");
            instance.init(secretKeySpec);
            // Flag 2 is android.util.Base64.NO_WRAP, so the signature is one line with no trailing
            // newline and can be used as a header value.
            byte[] sourceBytes = signSource.getBytes(StandardCharsets.UTF_8);
            // 3. BASE64处理
            return Base64.encodeToString(instance.doFinal(sourceBytes), 2);
        } catch (Exception e2) {
            // Any failure here, such as a null secret or an unavailable algorithm, yields an empty
            // signature instead of an exception.
            AnalyticsTracker.logException(e2, new StringBuilder("hmacSHA1Encrypt Exception "), "Interceptor.CloudHeader");
            return "";
        }
    }

    @Override
    public final okhttp3.Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, interceptorChain)) {
            return interceptorChain.proceed(interceptorChain.request());
        }
        Request request = interceptorChain.request();
        Request.Builder builder = request.newBuilder();
        // One timestamp value feeds both CLOUD-KIT-TIMESTAMP and signRequest, so the header and
        // the signature always agree.
        String timestamp = String.valueOf(TimeUtil.now());
        CloudNeedEncrypt needEncryptAnno = (CloudNeedEncrypt) InterceptorUtil.findAnnotation(request, CloudNeedEncrypt.class);
        CloudForceAllow forceModeAnno = (CloudForceAllow) InterceptorUtil.findAnnotation(request, CloudForceAllow.class);
        // Defaults to "v1" when the request has no CloudNeedEncrypt annotation; the value is sent
        // as CLOUD-KIT-ENVELOPE.
        String encrypt = needEncryptAnno != null ? needEncryptAnno.version() : "v1";
        boolean forcesBool = false;
        if (forceModeAnno != null) {
            forcesBool = forceModeAnno.value();
        }

        String osRomVersion = CloudDeviceInfoUtil.getOsRomVersion();
        builder.addHeader("CLOUD-KIT-OS-VERSION", osRomVersion);
        String osOtaVersion = CloudDeviceInfoUtil.getOsOtaVersion();
        builder.addHeader("CLOUD-KIT-OTA-VERSION", osOtaVersion);
        String initTimeStr = "" + initTime;
        builder.addHeader("CLOUD-KIT-INIT-TIME", initTimeStr);
        builder.addHeader("CLOUD-KIT-TIMESTAMP", timestamp);
        // A value from 0 to 99999999 with no zero padding, for example "42".
        String nonce = String.valueOf(new SecureRandom().nextInt(100000000));
        builder.addHeader("CLOUD-KIT-NONCE", nonce);

        String cloudKitVersionName = CloudDeviceInfoUtil.getCloudKitVersionName();
        builder.addHeader("CLOUD-KIT-VERSION", cloudKitVersionName);
        String appVersionName = CloudDeviceInfoUtil.getIntegrationAppVersionName(context);
        builder.addHeader("CLOUD-KIT-APP-VERSIONNAME", appVersionName);
        String appVersionCode = CloudDeviceInfoUtil.getIntegrationAppVersionCode(context);
        builder.addHeader("CLOUD-KIT-APP-VERSION", appVersionCode);
        String deviceName = CloudDeviceInfoUtil.getDeviceName();

        // OkHttp rejects header values outside printable ASCII, so free-text values such as device
        // and app names are URL-encoded as UTF-8. A space, for example, becomes "+".
        Charset charset = StandardCharsets.UTF_8;
        String encodedDeviceName = URLEncoder.encode(deviceName, charset.name());
        builder.addHeader("CLOUD-KIT-MODEL", encodedDeviceName);
        String deviceModel = CloudDeviceInfoUtil.getDeviceModel();
        builder.addHeader("CLOUD-KIT-BUILD-MODEL", deviceModel);
        String regionMark = CloudDeviceInfoUtil.getDeviceRegionMark(context);
        builder.addHeader("CLOUD-KIT-REGION", regionMark);
        String deviceBrand = CloudDeviceInfoUtil.getDeviceBrand();
        builder.addHeader("CLOUD-KIT-BRAND", deviceBrand);
        String language = CloudDeviceInfoUtil.getDeviceLocaleLanguage();
        builder.addHeader("CLOUD-KIT-LANGUAGE", language);
        String languageTag = CloudDeviceInfoUtil.getDeviceLanguageTag();
        builder.addHeader("CLOUD-KIT-LANGTAG", languageTag);
        String packageName = CloudDeviceInfoUtil.getIntegratedAppPackagename(context);
        builder.addHeader("CLOUD-KIT-APP-PACKAGE", packageName);

        // The GUID is first read from preferences under EN_GD through AccountUtils.readXor. Only
        // when that read is empty is the SDK initialised and asked for a GUID, and a non-empty
        // result is stored back for later requests.
        if (CommonHelper.cloudConfig.isEnableGuid()) {
            Context context = this.context;
            SharedPreferences sharedPreferences = OpenIdHelper.getPreferences(context);
            String guid = (sharedPreferences == null || !sharedPreferences.contains("EN_GD")) ?
                "" : AccountUtils.readXor(sharedPreferences.getString("EN_GD", ""));
            if (TextUtils.isEmpty(guid)) {
                OpenIDSDK.init(context);
                if (OpenIDSDK.isSupported()) {
                    guid = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_GUID).getGUID();
                    if (!TextUtils.isEmpty(guid)) {
                        SharedPreferences sharedPreferences2 = OpenIdHelper.getPreferences(context);
                        if (sharedPreferences2 != null) {
                            String encryptGuid = AccountUtils.readXor(guid);
                            sharedPreferences2.edit().putString("EN_GD", encryptGuid).commit();
                        }
                    }
                }
                // OkHttp does not accept null header values, so a missing GUID is sent as "".
                if (guid == null) {
                    guid = "";
                }
            }
            builder.addHeader("CLOUD-KIT-STDID-GUID", guid);
        }

        String ouid = OpenIdHelper.getOuid(context);
        builder.addHeader("CLOUD-KIT-STDID-OUID", ouid);
        String duid = OpenIdHelper.getDuid(context);
        builder.addHeader("CLOUD-KIT-STDID-DUID", duid);

        // Android gives each user a range of 100000 UIDs, so this yields the user number; for
        // example, 1010123 gives 10.
        String uid = String.valueOf(android.os.Process.myUid() / 100000);
        builder.addHeader("CLOUD-KIT-OS-UID", uid);

        AccountInfo accountInfo = CloudAccountManager.Holder.INSTANCE.getAccountInfo();
        // A null or empty token is sent as "" so the header is always present.
        String token = TextUtils.isEmpty(accountInfo.token) ? "" : accountInfo.token;
        builder.addHeader("CLOUD-KIT-TOKEN", token);
        // The remaining account fields are optional and are added only when non-empty.
        if (!TextUtils.isEmpty(accountInfo.resultCode)) {
            String resultCode = accountInfo.resultCode;
            builder.addHeader("CLOUD-KIT-ID-DEVICEID", resultCode);
        }
        if (!TextUtils.isEmpty(null)) {
            builder.addHeader("CLOUD-KIT-ID-BRAND", null);
        }
        if (!TextUtils.isEmpty(accountInfo.resultMsg)) {
            String resultMsg = accountInfo.resultMsg;
            builder.addHeader("CLOUD-KIT-ID-COUNTRY", resultMsg);
        }
        if (!TextUtils.isEmpty(accountInfo.userId)) {
            String userId = accountInfo.userId;
            builder.addHeader("CLOUD-KIT-ID-UID", userId);
        }

        String schr = CloudHeaderInterceptor.schrToken;
        builder.addHeader("CLOUD-KIT-SCHR", schr);

        String appId = CommonHelper.cloudConfig.getAppId();
        builder.addHeader("CLOUD-KIT-APP-ID", appId);
        String appPkgId = CommonHelper.cloudConfig.getAppPkgId();
        builder.addHeader("CLOUD-KIT-APP-PKGID", appPkgId);
        String signAlgorithm = "HMAC1_SK";
        builder.addHeader("CLOUD-KIT-SIGN-ALGORITHM", signAlgorithm);
        // The signature is computed from the original request. None of the headers added here take
        // part; only the body, the path and the config values do.
        String signStr = signRequest(request, timestamp);
        builder.addHeader("CLOUD-KIT-SIGN", signStr);

        builder.addHeader("CLOUD-KIT-ENVELOPE", encrypt);
        String forceAllowStr = "" + (forcesBool || CloudHeaderInterceptor.forceAllow);
        builder.addHeader("CLOUD-KIT-FORCE-ALLOW", forceAllowStr);
        String androidVersion = CloudDeviceInfoUtil.getAndroidVersion();
        builder.addHeader("CLOUD-KIT-ANDROID-OS", androidVersion);
        String netState = "" + NetworkStateMonitor.getNetworkState(CommonHelper.appContext);
        builder.addHeader("CLOUD-KIT-NETSTATE", netState);
        String procStateStr = "" + CloudHeaderInterceptor.procState;
        builder.addHeader("CLOUD-KIT-PROCSTATE", procStateStr);

        // The app name and the two ROM strings are URL-encoded for the same ASCII reason as the
        // device name.
        String appName = URLEncoder.encode(CloudDeviceInfoUtil.getIntegratedAppName(context), charset.name());
        builder.addHeader("CLOUD-KIT-APP-NAME", appName);
        String id = URLEncoder.encode(CloudDeviceInfoUtil.getRomDisplayId(), charset.name());
        builder.addHeader("CLOUD-KIT-OTA-ROM-ID", id);
        String display = URLEncoder.encode(CloudDeviceInfoUtil.getRomDisplayOTA(), charset.name());
        builder.addHeader("CLOUD-KIT-OTA-ROM-NAME", display);
        String deviceId = CloudDeviceInfoUtil.getDeviceId(context);
        builder.addHeader("CLOUD-KIT-DEVICE-ID", deviceId);

        if (!TextUtils.isEmpty(CloudHeaderInterceptor.traceId)) {
            String trace = CloudHeaderInterceptor.traceId;
            builder.addHeader("CLOUD-KIT-TRACEID", trace);
        }
        // The switch state header is added only when the encoder returns a non-empty string.
        String encodeStr = SwitchCodec.Holder.INSTANCE.encodeSwitches("Interceptor.CloudHeader");
        if (!TextUtils.isEmpty(encodeStr)) {
            builder.addHeader("CLOUD-KIT-SWITCH-STATE", encodeStr);
        }

        return interceptorChain.proceed(builder.build());
    }
}
