/*
 * Encrypted request layer. Each instance takes the shared session keys, or a fresh SecurityKeys
 * when any required field is missing. It encrypts the JSON body and the X-Security header, sends
 * the key hash, IV and session ticket as headers, and decrypts the reply. A 222 status with a
 * valid signature, or a body that fails to decrypt on the first attempt, yields
 * SecurityDecryptError. deliverError turns that into retries: first with new keys (retryType 1),
 * then a downgrade (retryType 2) that sends and accepts plain JSON. Keys that decrypt a reply are
 * stored back in the shared holder. Log lines are buffered and flushed together at final delivery.
 */
package com.platform.usercenter.old.net.toolbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.device.OsVersionUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.netclient.NetClient;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.security.SecurityHeaders;
import com.google.gson.Gson;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.api.ICoreProvider;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目前只支持string类型的网络框架和请求
 */
public abstract class SecurityRequest extends StringRequest {

    /**
     * The constructor appends the URL path, e.g. "OLD_SecurityRequest:/api/login".
     */
    public String logTag = "OLD_SecurityRequest";
    /**
     * 0 is the first attempt, 1 a retry with new keys, 2 the unencrypted downgrade;
     * isDowngradeRetry tests for 2.
     */
    public int retryType = 0;

    /**
     * Marks a key or decryption failure; deliverError recognises this type to drive the retry
     * sequence instead of delivering at once.
     */
    public static class SecurityDecryptError extends PerformError {
        public SecurityDecryptError(NetworkResponse origin) {
            super(origin);
            needCheckNetStatus = false;
        }
    }

    /**
     * Per-request keys: replaced on each retry, and written back to the shared KeyHolder only
     * after a reply decrypts.
     */
    public SecurityProtocol.SecurityKeys securityKeys;
    public static final class LogQueue extends LinkedList<String> {}
    /**
     * Buffers log lines across all attempts; drained in deliverError or deliverResponse.
     */
    public final LogQueue logQueue = new LogQueue();
    public SecurityRequest(String url, Response.Listener<String> listener) {
        super(url, listener);

        // If the URL is malformed, logTag keeps no path and none of the start lines are queued,
        // because all the offers sit inside the try.
        try {
            logTag = logTag + ":" + new URL(url).getPath();
            logQueue.offer("======================>");
            logQueue.offer("======================>");
            logQueue.offer("======================>");
            logQueue.offer("======================>");
            logQueue.offer("======================>" + "start security request url " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        SecurityProtocol.SecurityKeys securityKeys = SecurityProtocol.KeyHolder.INSTANCE.keys;
        // The shared keys are reused only when all four checked fields (aesKey, ivBytes,
        // aesKeyHash, sessionTicket) are present.
        if (securityKeys == null || TextUtils.isEmpty(securityKeys.aesKey)
            || securityKeys.ivBytes == null || TextUtils.isEmpty(securityKeys.aesKeyHash)
            || TextUtils.isEmpty(securityKeys.sessionTicket)) {
            logQueue.offer("mSecurityKeys unAvailable and reset securitykeys");
            securityKeys = new SecurityProtocol.SecurityKeys();
        } else {
            logQueue.offer("has a Available securitykeys");
        }

        this.securityKeys = securityKeys;
        if (AccountUrlManager.isDebugMode()) {
            logQueue.offer(" SECURITY Ticket =  " + securityKeys.sessionTicket);
        }
    }

    @Override
    public final void deliverError(PerformError error) {
        // Retry trace: with retryType 0 (or negative) the request is resent as type 1 and nothing
        // is delivered. Type 1 resends as type 2. Type 2 falls through and delivers the error. So
        // a request gets at most two retries.
        if (error instanceof SecurityDecryptError) {
            if (this.retryType <= 0) {
                logQueue.offer("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DECRYPT_FAIL");
                retryWithKeyType(this, 1);
                return;
            } else if (this.retryType == 1) {
                logQueue.offer("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DOWNGRDE");
                retryWithKeyType(this, 2);
                return;
            } else {
                logQueue.offer("deliverError SecurityDecryptError 222 and count not retry");
            }
        }
        // Reached only when no retry was started, so the lines of every attempt are logged in one
        // batch.
        logQueue.offer("======================>" + "end security request url " + url);
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");

        while (logQueue.size() > 0) {
            String log = logQueue.poll();
            Logger2.logWithTag(logTag, log);
        }

        // Errors other than SecurityDecryptError are delivered without any retry.
        super.deliverError(error);
    }

    @Override
    public final void deliverResponse(String response) {
        logQueue.offer("======================>" + "end security request url " + url);
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");
        logQueue.offer("======================>");

        while (logQueue.size() > 0) {
            String log = logQueue.poll();
            Logger2.logWithTag(logTag, log);
        }

        super.deliverResponse(response);
    }

    public String encryptHeader;

    /**
     * The casts require the runtime object to be a BusinessRequest; its mNetParam supplies the
     * JSON body.
     */
    @Override
    public final byte[] buildBody() {
        if (AccountUrlManager.isDebugMode()) {
            Logger2.logDebug("request url = " + ((BusinessRequest) this).mNetParam.getUrl() + " request body:"
                    + ((BusinessRequest) this).mNetParam.toJSONString());
        }
        String bodyContext = (((BusinessRequest) this).mNetParam).toJSONString();
        // The downgrade retry and an empty body are sent as plain bytes without encryption.
        if (isDowngradeRetry() || TextUtils.isEmpty(bodyContext)) {
            if (AccountUrlManager.isDebugMode()) {
                logQueue.offer("normal body source  = " + bodyContext + ", mDownGradeRetry = " + this.isDowngradeRetry());
            }
            return bodyContext.getBytes();
        }

        String encrypt = securityKeys.encrypt(bodyContext);
        // A null body is returned when encryption yields an empty string.
        return TextUtils.isEmpty(encrypt) ? null : encrypt.getBytes();
    }
    @Override
    public final String getContentType() {
        // Uses the same isDowngradeRetry test as buildBody, so the declared type matches whether
        // the body was encrypted.
        return isDowngradeRetry() ? "application/json; charset=UTF-8" : "application/encrypted-json; charset=UTF-8";
    }

    @Override
    public final HashMap getHeaders() {
        // This cast requires the request to be a PackageRequest, whose packageName feeds Ext-App.
        PackageRequest packageRequest = (PackageRequest) this;
        Context context = AppContextHolder.Holder.INSTANCE.context;
        HashMap headers = new HashMap<>();
        // Ext-System takes the form model/release/network/manufacturer/osVersion//appVersion/, for
        // example "M/13/2/V/O//1.0/".
        StringBuilder systemBuilder = new StringBuilder().append(Build.MODEL).append("/").append(Build.VERSION.RELEASE)
                .append("/");
        Object networkType;
        // In release builds the network segment and manufacturer are empty, giving
        // "M/13///O//1.0/".
        if (BuildFlags.isRelease) {
            networkType = "";
        } else {
            // Map the active network to the numeric type sent in Ext-System
            String typeName = "0";
            int typeCode;
            try {
                try {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        // For a MOBILE connection the upper-cased APN name from getExtraInfo
                        // replaces the type name when it is non-empty.
                        typeName = activeNetworkInfo.getTypeName().toUpperCase();
                        if ("MOBILE".equalsIgnoreCase(typeName)) {
                            String extraInfo = activeNetworkInfo.getExtraInfo();
                            if (!TextUtils.isEmpty(extraInfo)) {
                                typeName = extraInfo.toUpperCase();
                            }
                        }
                    } else {
                        typeName = "0";
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                // Examples: "WIFI" gives 2 and "CMNET" gives 7. A MOBILE network with no extra
                // info stays "MOBILE" and gives 0, and with no active network "0" also gives 0.
                if (typeName.equals("3GNET")) {
                    typeCode = 3;
                } else if (typeName.equals("3GWAP")) {
                    typeCode = 4;
                } else if (typeName.equals("UNINET")) {
                    typeCode = 5;
                } else if (typeName.equals("UNIWAP")) {
                    typeCode = 6;
                } else if (typeName.equals("CMNET")) {
                    typeCode = 7;
                } else if (typeName.equals("CMWAP")) {
                    typeCode = 8;
                } else if (typeName.equals("CTNET")) {
                    typeCode = 9;
                } else if (typeName.equals("CTWAP")) {
                    typeCode = 10;
                } else if (typeName.equals("WIFI")) {
                    typeCode = 2;
                } else {
                    typeCode = 0;
                }
            } catch (Exception e) {
                // Any failure in the mapping falls back to type 0.
                Logger2.logException(e);
                typeCode = 0;
            }
            networkType = typeCode;
        }
        systemBuilder.append(networkType).append("/");
        String manufacturer;
        if (!BuildFlags.isRelease) {
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Exception e) {
                Logger2.logError("i", e);
                manufacturer = "";
            }
        } else {
            manufacturer = "";
        }
        // The "//" leaves an empty segment between the OS version and the app version.
        systemBuilder.append(manufacturer).append("/").append(DeviceUtil.getOsVersion()).append("//");
        headers.put("Ext-System",
                systemBuilder.append(AppInfoUtil.getAppVersion(context, context.getPackageName())).append("/").toString());
        String packageName = packageRequest.packageName;
        // Uses the version of the request's package rather than the host app's, in the form
        // "null/<version>/<package>".
        headers.put("Ext-App", "null/" + AppInfoUtil.getAppVersion(context, packageName) + "/" + packageName);
        // Ext-Mobile is "//<deviceId>/<flag>/<region>", with flag "0" in release builds and "1"
        // otherwise; the provider is looked up through ARouter and must implement ICoreProvider.
        headers.put("Ext-Mobile",
                new StringBuilder("//")
                        .append(((ICoreProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation()).getDeviceId())
                        .append("/").append(BuildFlags.isRelease ? "0" : "1").append("/")
                        .append(DeviceUtil.getCurRegion()).toString());
        headers.put("accept-language", DeviceUtil.getLanguageTag(context));
        headers.put("X-From-HT", "true");
        headers.put("X-Client-package", context.getPackageName());
        headers.put("X-Client-Country", DeviceUtil.getCurRegion());
        headers.put("X-Client-Device",
                ((ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation())
                        .getDeviceId());
        headers.put("X-Client-Locale", Locale.getDefault().toString());
        headers.put("X-Client-Timezone", Calendar.getInstance().getTimeZone().getID());
        // The push ID is sent as an empty string when no push implementation is registered.
        IAcPush pushService = AppAccountManager.getPushImpl();
        headers.put("X-Client-Registerid",
                pushService != null ? pushService.getPushId() : "");
        headers.put("X-Client-HTOSVersion", String.valueOf(OsVersionUtil.getVersionCode()));
        // isOrange is checked first, then isRed, and the third constant is used otherwise.
        headers.put("X-BusinessSystem", DeviceUtil.isOrange() ? XorStrings.xorDecode("Zmidem")
                : DeviceUtil.isRed(context) ? XorStrings.xorDecode("gfmxd}{") : XorStrings.xorDecode("GXXG"));
        headers.put("Ext-Instant-Version", "0");
        headers.put("X-Security", SecurityHeaders.build(context, null));
        HashMap<String, String> systemInfo = new HashMap<>();
        // Android assigns each user a 100000-wide uid range, so this is the user id; for example,
        // uid 1010123 gives 10.
        systemInfo.put("uid", String.valueOf(android.os.Process.myUid() / 100000));
        UserManager userManager = (UserManager) context.getSystemService("user");
        systemInfo.put("usn", String.valueOf(userManager != null
                ? userManager.getSerialNumberForUser(android.os.Process.myUserHandle()) : 0L));
        String userType;
        // User 0 is tagged "P". Any other user is "D" if it is a demo user, otherwise "S".
        if (android.os.Process.myUid() / 100000 == 0) {
            userType = "P";
        } else {
            UserManager demoUserManager = (UserManager) context.getSystemService("user");
            userType = (demoUserManager != null && demoUserManager.isDemoUser()) ? "D" : "S";
        }
        systemInfo.put("utype", userType);
        // The JSON with uid, usn and utype is Base64 encoded with NO_WRAP so the header value
        // contains no line breaks.
        headers.put("X-System",
                Base64.encodeToString(new Gson().toJson(systemInfo).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        String accessToken = ((ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider")
                .navigation()).getAccessToken();
        // X-Token is omitted entirely when no access token is available.
        if (!TextUtils.isEmpty(accessToken)) {
            headers.put("X-Token", accessToken);
        }
        // If building the JSON fails, X-Device is simply left out.
        try {
            JSONObject screen = new JSONObject();
            screen.put("wd", context.getResources().getDisplayMetrics().widthPixels);
            screen.put("ht", context.getResources().getDisplayMetrics().heightPixels);
            headers.put("X-Device", CipherUtils.base64EncodeUtf8(screen.toString()));
        } catch (JSONException ignored) {
        }
        headers.put("X-Protocol-Version", "3.0");
        // The header is the string "true" or "false", depending on the device feature check.
        headers.put("betaEnv", String.valueOf(
                context.getPackageManager().hasSystemFeature(XorStrings.xorDecode("gxxg&kgeegfWkmf|mz&ei{|mz"))));
        // encryptHeader ends up holding the X-Security value actually sent: plain on downgrade,
        // encrypted otherwise. parseNetworkResponse hashes it to verify a 222 signature, so this
        // method must run before a reply is parsed.
        encryptHeader = (String) headers.get("X-Security");

        // A downgrade asks for plain JSON and sends X-Security unencrypted, with no key, IV or
        // ticket headers.
        if (isDowngradeRetry()) {
            headers.put(NetRequest.CharsetHeaders.HEADER_ACCEPT, "application/json");
            headers.put("X-Security", encryptHeader);
        } else {
            // When X-Security is empty, no key headers are added here even though buildBody still
            // encrypts the body.
            if (!TextUtils.isEmpty(encryptHeader)) {
                encryptHeader = securityKeys.encrypt(encryptHeader);
                headers.put("X-Security", encryptHeader);
                headers.put(NetRequest.CharsetHeaders.HEADER_ACCEPT, "application/encrypted-json");
                headers.put("X-Protocol-Version", "3.0");
                headers.put("X-Key", securityKeys.aesKeyHash);
                headers.put("X-I-V", securityKeys.ivBase64);
                headers.put("X-Session-Ticket", securityKeys.sessionTicket);
            }
        }
        // Set on every path, regardless of branch.
        headers.put("X-Protocol-Version", "3.0");

        if (AccountUrlManager.isDebugMode()) {
            logQueue.offer("X-Key = " + (String) headers.get("X-Key"));
            logQueue.offer("X-Session-Ticket = " + (String) headers.get("X-Session-Ticket"));
            logQueue.offer("HEADER_X_SECURITY = " + (String) headers.get("X-Security"));
            logQueue.offer("HEADER_ACCEPT = " + (String) headers.get(NetRequest.CharsetHeaders.HEADER_ACCEPT));
            logQueue.offer("HEADER_X_PROTOCOL_VERSION = " + (String) headers.get("X-Protocol-Version"));
        }
        return headers;
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        int statusCode = response.statusCode;

        // For status 222, the X-Signature is checked with RsaCoder against the MD5 of the sent
        // X-Security value. A valid signature yields SecurityDecryptError, which leads to a retry;
        // an invalid or missing one yields a plain PerformError, which does not.
        if (statusCode == 222) {
            if (headers != null && headers.containsKey("X-Signature")) {
                String signatrue = headers.get("X-Signature");
                String encodeSource = Md5Util.md5String(encryptHeader);
                if (RsaCoder.verifySignature(encodeSource, signatrue)) {
                    logQueue.offer("parseNetworkResponse receive statuscode 222 and verify signture success , throw SecurityDecryptError");
                    return Response.newError(new SecurityDecryptError(response));
                } else {
                    logQueue.offer("parseNetworkResponse receive statuscode 222 signture = " + signatrue);
                    logQueue.offer("parseNetworkResponse receive statuscode 222 mEncryptHeader  = " + encryptHeader);
                    logQueue.offer("parseNetworkResponse receive statuscode 222 mEncryptHeader md5  = " + encodeSource);
                    logQueue.offer("parseNetworkResponse receive statuscode 222 and verify signture fail , throw ServerError");
                    return Response.newError(new PerformError(response));
                }
            } else {
                logQueue.offer("parseNetworkResponse receive statuscode 222 and none signture fail , throw ServerError");
                return Response.newError(new PerformError(response));
            }
        } else {
            // Every other status is parsed to a string by StringRequest and then decrypted.
            Response<String> parseNetworkResponse = super.parseNetworkResponse(response);
            logQueue.offer("parseNetworkResponse source = " + parseNetworkResponse.result);

            // A downgrade returns the body as is, without decrypting it or touching the ticket.
            if (isDowngradeRetry()) return Response.success(parseNetworkResponse.result);

            // 安全session
            if (headers != null && headers.containsKey("X-Session-Ticket")) {
                // A ticket from the server replaces the in-memory one before decrypting; it is
                // shared only if decryption below succeeds.
                if (AccountUrlManager.isDebugMode()) {
                    logQueue.offer("parseNetworkResponse parserSecurityTicketHeader = " + headers.get("X-Session-Ticket"));
                }
                securityKeys.sessionTicket = headers.get("X-Session-Ticket");
            }

            String source = (String) parseNetworkResponse.result;
            String aes = securityKeys.aesKey;
            String decrypt = null;
            // An empty AES key leaves decrypt null, which is treated as a decryption failure.
            if (TextUtils.isEmpty(aes)) {
                Logger2.logWithTag("SecurityProtocolManager", "decrypt fail aes is null");
            } else {
                try {
                    decrypt = CipherUtils.decryptAesBase64(source, aes, securityKeys.ivBytes);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            if (TextUtils.isEmpty(decrypt)) {
                logQueue.offer("parseNetworkResponse decrypt fail and throw SecurityDecryptError");

                // Only the first attempt returns SecurityDecryptError here. On a retry the error
                // is a plain PerformError, so deliverError stops; a downgrade is reached only
                // through a signed 222 during retry 1.
                if (retryType <= 0) {
                    return Response.newError(new SecurityDecryptError(response));
                } else {
                    return Response.newError(new PerformError(response).setNeedCheckNetStatus(false));
                }
            } else {
                // 处理header记录加密成功的key
                SecurityProtocol.KeyHolder.INSTANCE.keys = securityKeys;
            }
            // On success the decrypted plaintext becomes the response delivered to the listener.
            return Response.success(decrypt);
        }
    }

    /**
     * Controls whether buildBody, getContentType, getHeaders and parseNetworkResponse use plain
     * JSON.
     */
    public final boolean isDowngradeRetry() {
        return retryType == 2;
    }

    /**
     * For types 1 and 2 this clears the shared keys, installs a new SecurityKeys and resends the
     * request. Any other type only changes retryType.
     */
    public final void retryWithKeyType(SecurityRequest request, int type) {
        this.retryType = type;
        boolean clearKeys = type == 1;
        if (clearKeys) {
            SecurityProtocol.KeyHolder.INSTANCE.keys = null;
            securityKeys = new SecurityProtocol.SecurityKeys();
            if (AccountUrlManager.isDebugMode()) {
                logQueue.offer("retry RSA KEY =  " + securityKeys.aesKeyHash);
            }
            // The same object goes back to NetClient, keeping its logQueue, so the lines of every
            // attempt are flushed together at final delivery.
            NetClient.getInstance().send(request);
        } else if (isDowngradeRetry()) {
            // The shared keys are cleared on the downgrade path too, even though this attempt
            // sends nothing encrypted.
            SecurityProtocol.KeyHolder.INSTANCE.keys = null;
            securityKeys = new SecurityProtocol.SecurityKeys();
            NetClient.getInstance().send(request);
        }

    }

}
