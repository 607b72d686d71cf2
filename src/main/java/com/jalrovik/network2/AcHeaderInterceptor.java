/*
 * Adds device, system, app, locale and signing headers to each outgoing OkHttp request, then
 * passes the rebuilt request to the next link in the chain. Several device values (screen height
 * and width, product name, OTA version, host package) are cached in static DeviceInfoHelper
 * fields. The first request pays for the window or reflection lookups, and later requests reuse
 * the cached values. The signature is an HMAC-SHA1 over a sorted parameter string that includes
 * the body hash from calculateBodyMd5. The same request time is both sent as X-RequestTime and
 * included in that signed string.
 */
package com.jalrovik.network2;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.jalrovik.device.DeviceInfoHelper;
import com.jalrovik.log.LogUtil;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.reflect.ReflectUtils;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util2.CommonUtils;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public final class AcHeaderInterceptor extends AcInterceptor {
    private static final String TAG = "AcIntercept.AcHeader";

    /**
     * Supplies the window manager, package manager, resources and content resolver used by the
     * lookups below.
     */
    public Context context;
    /**
     * Sent as both X-Sign-Key and X-App-AcAppKey, and also combined with the ordered parameters
     * before signing.
     */
    public String signKey;
    /**
     * Its UTF-8 bytes are the HMAC-SHA1 key. If reading them or setting up the MAC throws,
     * including on a null value, X-Sign is sent as an empty string.
     */
    public String hmacSecret;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        builder.addHeader("X-Device-Model",
            URLEncoder.encode(Build.MODEL + "", StandardCharsets.UTF_8.name())
        );

        // 屏幕高度，首次计算后缓存
        int screenHeight = DeviceInfoHelper.screenHeight;
        // Zero or negative means the height has not been measured yet. On R and above the maximum
        // window bounds are used; older versions read the display's real size.
        if (screenHeight <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                screenHeight = windowManager.getMaximumWindowMetrics().getBounds().height();
            } else {
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                screenHeight = point.y;
            }
            DeviceInfoHelper.screenHeight = screenHeight;
        }
        builder.addHeader("X-Device-HT", screenHeight + "");

        // 屏幕宽度，首次计算后缓存
        int screenWidth = DeviceInfoHelper.screenWidth;
        // Same check-and-store pattern as the height, taking the horizontal extent instead.
        if (screenWidth <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                screenWidth = windowManager.getMaximumWindowMetrics().getBounds().width();
            } else {
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                screenWidth = point.x;
            }
            DeviceInfoHelper.screenWidth = screenWidth;
        }
        builder.addHeader("X-Device-WD", screenWidth + "");
        builder.addHeader("X-Device-HardwareType",
            URLEncoder.encode(DeviceInfoHelper.getHardwareType(context) + "", StandardCharsets.UTF_8.name())
        );

        // 大屏设备：大屏特性、平板或折叠屏
        boolean largeScreen;
        // Below R the flag is always false. On R and above, any one of the three feature checks is
        // enough to set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            largeScreen = context.getPackageManager().hasSystemFeature("oplus.feature.largescreen")
                || DeviceInfoHelper.hasOplusFeature("oplus.hardware.type.tablet")
                || DeviceInfoHelper.hasOplusFeature("oplus.hardware.type.fold");
        } else {
            largeScreen = false;
        }
        builder.addHeader("X-Device-LSD", largeScreen + "");
        builder.addHeader("X-Context-TimeZone", Calendar.getInstance().getTimeZone().getID());
        builder.addHeader("X-Context-Locale", Locale.getDefault().toString());
        builder.addHeader("X-Sys-RomVersion",
            URLEncoder.encode(DeviceInfoHelper.getRomInfo() + "", StandardCharsets.UTF_8.name())
        );
        builder.addHeader("X-Sys-OsVersion", Build.VERSION.RELEASE);
        builder.addHeader("X-Sys-AndroidVersion", Integer.toString(Build.VERSION.SDK_INT));
        builder.addHeader("X-Sys-OsVersionCode", DeviceInfoHelper.getOsVersionCode() + "");
        builder.addHeader("X-Sys-OsBuildTime", Build.TIME + "");

        // The system property is read through reflection. On failure the field keeps its empty
        // value, so the next request tries again.
        if (TextUtils.isEmpty(DeviceInfoHelper.osProductName)) {
            try {
                DeviceInfoHelper.osProductName = (String) ReflectUtils.invokeStatic("android.os.SystemProperties", "get",
                    new Class[]{String.class}, new Object[]{"ro.product.name"});
            } catch (Exception e) {
                LogUtil.logInfo("AcDeviceInfoUtil", "getOsProductName error:" + e.getMessage());
            }
        }
        builder.addHeader("X-Sys-RpName",
            URLEncoder.encode(DeviceInfoHelper.osProductName + "", StandardCharsets.UTF_8.name())
        );

        if (TextUtils.isEmpty(DeviceInfoHelper.osOtaVersion)) {
            try {
                DeviceInfoHelper.osOtaVersion = (String) ReflectUtils.invokeStatic("android.os.SystemProperties", "get",
                    new Class[]{String.class}, new Object[]{"ro.build.version.ota"});
            } catch (Exception e) {
                LogUtil.logInfo("AcDeviceInfoUtil", "getOsOtaVersion error:" + e.getMessage());
            }
        }
        builder.addHeader("X-Sys-Rotaver",
            URLEncoder.encode(DeviceInfoHelper.osOtaVersion + "", StandardCharsets.UTF_8.name())
        );

        // Filled only once; every later request reuses the cached package name.
        if (TextUtils.isEmpty(DeviceInfoHelper.hostPackageName)) {
            DeviceInfoHelper.hostPackageName = context.getApplicationContext().getApplicationInfo().packageName;
        }
        builder.addHeader("X-App-HostPackage",
            DeviceInfoHelper.hostPackageName);
        builder.addHeader("X-App-HostVersion", DeviceInfoHelper.getHostVersion(context));

        String foldMode;
        // A failed settings read is logged and sent as an empty header rather than aborting the
        // request.
        try {
            foldMode = Settings.Global.getString(context.getContentResolver(), "oplus_system_folding_mode");
        } catch (Exception e) {
            Log.e("AcDeviceInfoUtil", e.getMessage());
            foldMode = null;
        }
        builder.addHeader("X-App-FoldMode", foldMode == null ? "" : foldMode);
        builder.addHeader("X-Safety-DeviceName",
            URLEncoder.encode(DeviceInfoHelper.getDeviceName(context) + "", StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Safety-MarketName",
            URLEncoder.encode(DeviceInfoHelper.getMarketName() + "", StandardCharsets.UTF_8.name()));
        // The version comes from the AcNeedEncrypt annotation found for the request when there is
        // one, and otherwise falls back to V1.
        AcNeedEncrypt acNeedEncrypt = (AcNeedEncrypt) CommonUtils.findMethodAnnotation(chain.request(), AcNeedEncrypt.class);
        String ver = acNeedEncrypt != null ? acNeedEncrypt.version() : "V1";
        builder.addHeader("X-Envelope-Version", ver);
        // 数字签名 ===============================================================================
        // 签名Key
        builder.addHeader("X-Sign-Key", signKey);
        // App的身份标识
        builder.addHeader("X-App-AcAppKey", signKey);
        // 签名算法
        builder.addHeader("X-Sign-Algorithm", "HMAC1_SK");
        // Captured once so that the header and the signed requestTime entry carry the identical
        // value.
        long requestTime = System.currentTimeMillis();
        builder.addHeader("X-RequestTime", requestTime + "");
        // 计算签名逻辑 ===========================================================================
        // 第一步，组装系统参数
        String sk = signKey;
        String signAlgorithm = "HMAC1_SK";
        String requestBody = calculateBodyMd5(chain.request());
        String timestamp = requestTime + "";
        // 第二步，按[参数名]的字典顺序排序
        // 第三步，[参数名]和[参数值]拼接在一起
        // 第四步，使用HmacSHA1算法进行签名
        TreeMap<String, String> map = new TreeMap<>();
        map.put("signAlgorithm", signAlgorithm);
        map.put("requestBody", requestBody);
        map.put("requestTime", timestamp);
        String orderedParams = map.entrySet().stream()
            .filter(new NonNullEntryFilter())
            .map(new EntryToQueryString())
            .collect(Collectors.joining("&"));
        // The sign key is combined with the ordered parameters through StringUtils2.concatWith.
        // That combined text, not the parameters alone, is what the MAC runs over.
        String signResult = StringUtils2.concatWith(orderedParams, sk);
        String sign;
        try {
            byte[] signData = hmacSecret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(signData, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            byte[] text = signResult.getBytes(StandardCharsets.UTF_8);
            byte[] result = mac.doFinal(text);
            // NO_WRAP keeps the 20-byte HMAC-SHA1 output as a single 28-character line, which can
            // be carried in one header value.
            sign = Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("hmacSHA1Encrypt Exception "), TAG);
            sign = "";
        }
        builder.addHeader("X-Sign", sign + "");
        // 数字签名结束 =============================================================================

        // 语言参数
        builder.addHeader("X-LanguageTag", Locale.getDefault().toLanguageTag() + "");

        String language = "";
        // From OS version code 24 a system string resource is preferred. An identifier of 0 means
        // no such resource exists, and language then stays empty.
        if (DeviceInfoHelper.getOsVersionCode() >= 24) {
            try {
                // 优先使用系统资源中的语言配置
                int id = context.getResources().getIdentifier("language_values_exam", "string", "oplus");
                if (0 != id) {
                    language = context.getResources().getString(id);
                }
            } catch (Exception e) {
                LogUtil.logInfo("AcDeviceInfoUtil", "getResource Error:" + e.getMessage());
                language = DeviceInfoHelper.getDefaultLanguage();
            }
        }

        // Handles older OS versions as well as a missing or empty resource string, so the header
        // always gets the default language in those cases.
        if (TextUtils.isEmpty(language)) {
            language = DeviceInfoHelper.getDefaultLanguage();
        }

        builder.addHeader("Accept-Language", language + "");

        // Only the copy built here carries the added headers; chain.request() itself is not
        // modified.
        return chain.proceed(builder.build());
    }

    /**
     * Returns the lowercase hex MD5 of the request body's bytes. It returns an empty string when
     * there is no body, when writing the body throws, or when MD5 is unavailable. A non-null body
     * with zero bytes still yields the MD5 of empty input.
     */
    private String calculateBodyMd5(Request request) {
        byte[] readBytes = null;
        if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                // writeTo copies the body's bytes into the in-memory Buffer, and all of them are
                // then drained into one array.
                request.body().writeTo(buffer);

                readBytes = buffer.readByteArray(buffer.size());
            } catch (IOException e) {
                Log.e(TAG, "calculateBodyMd5 Exception " + e.getMessage());
            }
        }

        String md5 = "";
        if (readBytes != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(readBytes);
                byte[] digest = md.digest();
                // 转为两位一组的小写十六进制
                StringBuilder hex = new StringBuilder("");
                for (int i = 0; i < digest.length; i++) {
                    // Java bytes are signed, so adding 256 maps -1 to 255. Values under 16 get a
                    // leading zero: bytes 5 and -1 become 05 and ff, so every byte takes two
                    // characters.
                    int value = digest[i];
                    if (value < 0) {
                        value += 256;
                    }
                    if (value < 16) {
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(value));
                }
                md5 = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                LogUtil.logInfo("AcIntercept.MD5", "calcMd5 fail, " + e.getMessage());
            }

            // This log also runs when MD5 was unavailable, in which case md5 is still empty.
            Log.i(TAG, "calculate  bytes.length:" + readBytes.length + ", md5:" + md5);
        } else {
            Log.e(TAG, "calculateBodyMd5 readByteArray empty");
        }

        return md5;
    }
}
