/*
 * Single entry point that turns raw push strings into typed messages and hands them to subscribed
 * handlers. post first parses the message to check that a handler is registered for its push type.
 * postInternal then parses it again and filters it by app version, OS version, brand, region and
 * login state, enqueuing it on AcPushMsgQueue only when every check passes. Each attempt collects
 * its outcome in a tag map, which traceEnd uploads as statistics through the IAcPushHelper. init
 * must supply a helper before messages are processed or before statistics, the push id or push
 * events reach it.
 */
package com.platform.account.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.core.AcPushMsgQueue;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.interfaces.IAcPushHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcPushManager {
    private static final String TAG = "AcPushManager";

    /**
     * Set by init; until then postInternal drops every message and getPushId returns an empty
     * string.
     */
    private IAcPushHelper mPushHelper;

    private static final String STATUS_ALL = "ALL";
    private static final String STATUS_LOGIN = "LOGIN";
    private static final String STATUS_NO_LOGIN = "NOLOGIN";

    /**
     * Brand tags a message can carry, compared with equals against item.brand, so case matters.
     */
    private static final String BRAND_GREEN = UCXor8Util.getBrandGreenUppercase();
    private static final String BRAND_RED = UCXor8Util.getBrandRed();
    private static final String BRAND_ORANGE = UCXor8Util.getBrandOrange();

    private static final String BRAND_PUBLIC = "public";

    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";

    private static final String KEY_STAT_PUST_TYPE = "STAT_PUST_TYPE";
    private static final String KEY_STAT_PUSH_CONTENT = "STAT_PUSH_CONTENT";
    private static final String KEY_STAT_PUSH_RETURN = "STAT_PUSH_RETURN";
    private static final String KEY_STAT_PUSH_OPERATE_RESULT = "STAT_PUSH_OPERATE_RESULT";

    private static final String HLOG_ACTION_KEY = "action";
    private static final String HLOG_ACTION_VAL = "enable_log_upload";

    private final AcPushMsgQueue mMsgQueue;

    /**
     * Device brand flags filled in by init. Both are false before init, so checkBrandSupport
     * accepts the BRAND_GREEN tag in that state.
     */
    private boolean isBrandRed, isBrandOrange;

    //品牌为空或为public时表示支持全部品牌
    private boolean checkBrandSupport(AcAccountPushBody item) {
        AccountLogUtil.i(TAG, "check brand: " + item.brand + ", isRed "+isBrandRed +", isOrange: "+isBrandOrange);
        // Example: a message tagged BRAND_ORANGE is accepted only when isBrandOrange is set,
        // BRAND_GREEN only when neither flag is set, and any other non-public tag is rejected.
        if (TextUtils.isEmpty(item.brand) || BRAND_PUBLIC.equals(item.brand)) {
            return true;
        } else if (BRAND_RED.equals(item.brand) && isBrandRed) {
            return true;
        } else if (BRAND_ORANGE.equals(item.brand) && isBrandOrange) {
            return true;
        } else return BRAND_GREEN.equals(item.brand) && !isBrandRed && !isBrandOrange;
    }

    //status为空或ALL时不校验;LOGIN要求已登录且ssoid匹配;NOLOGIN要求未登录;其余状态不通过
    private boolean checkLoginStatus(AcAccountPushBody item, Map<String, String> tags) {
        AccountLogUtil.i(TAG, "checkLoginStatus, status: " + item.loginStatus);
        boolean isLogin;
        if (TextUtils.isEmpty(item.loginStatus) || STATUS_ALL.equals(item.loginStatus)) {
            return true;
        } else {
            // The ssoid decides login state: null, empty or SSOID_NULL all count as logged out.
            String ssoid = mPushHelper.getSsoid();

            AccountLogUtil.s(TAG, "checkLoginStatus, ssoid: " + ssoid);
            isLogin = !TextUtils.isEmpty(ssoid) && !SSOID_NULL.equals(ssoid);
            if (STATUS_LOGIN.equals(item.loginStatus)) {
                if (!isLogin) {
                    AccountLogUtil.e(TAG, "checkLoginStatus false: need login");
                    tags.put(KEY_STAT_ERROR, "need login");
                    return false;
                } else {
                    // With no relatedSsoid any logged-in account matches; otherwise the current
                    // ssoid must equal it exactly.
                    if (TextUtils.isEmpty(item.relatedSsoid)
                            || ssoid.equals(item.relatedSsoid)) {
                        return true;
                    }  else {
                        AccountLogUtil.e(TAG, "checkLoginStatus false: ssoid not match");
                        tags.put(KEY_STAT_ERROR, "ssoid not match");
                        return false;
                    }
                }
            } else {
                // Covers NOLOGIN and any unknown status. An unknown status always fails here
                // without writing an error tag.
                return STATUS_NO_LOGIN.equals(item.loginStatus) && !isLogin;
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one KEY_STAT_PUSH_RETURN
     * reason is recorded; checkLoginStatus may also add a KEY_STAT_ERROR detail.
     */
    private boolean checkMsgValid(AcAccountPushBody item, Map<String, String> tags) {
        // Example: a minAppVersion of 0 passes for any non-negative host version code, while a
        // minAppVersion of 500 fails on host version 400.
        if (item.minAppVersion > AppInfoUtil.getHostVersionCode()) {
            AccountLogUtil.e(TAG, "checkMsgValid false, MinAppVersionUnsupport");
            tags.put(KEY_STAT_PUSH_RETURN, "MinAppVersionUnsupport");
            return false;
        }
        if (item.minOsRomVersion > OSVersionUtil.getOSVersionCode()) {
            AccountLogUtil.e(TAG, "checkMsgValid false, OsVersionUnsupport");
            tags.put(KEY_STAT_PUSH_RETURN, "OsVersionUnsupport");
            return false;
        }
        if (!checkBrandSupport(item)) {
            AccountLogUtil.e(TAG, "checkMsgValid false, BrandUnsupport");
            tags.put(KEY_STAT_PUSH_RETURN, "BrandUnsupport");
            return false;
        }
        // 不为空，构建的国家列表不为0时
        if (!CollectionUtils.isNullOrEmpty(item.countries) && !item.countries.contains(DeviceUtil.getCurRegion())) {
            AccountLogUtil.e(TAG, "checkMsgValid false, CountriesUnSupport");
            tags.put(KEY_STAT_PUSH_RETURN, "CountriesUnSupport");
            return false;
        }
        if (!checkLoginStatus(item, tags)) {
            AccountLogUtil.e(TAG, "checkMsgValid false, LoginStatusNotMatch");
            tags.put(KEY_STAT_PUSH_RETURN, "LoginStatusNotMatch");
            return false;
        }
        return true;
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingleHolder {
        private static final AcPushManager INSTANCE = new AcPushManager();
    }

    public static AcPushManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private AcPushManager() {
        mMsgQueue = new AcPushMsgQueue();
    }

    /**
     * Must run before post for messages to be processed. Each call replaces the helper and
     * re-reads the brand flags used by checkBrandSupport.
     */
    public void init(Context context, IAcPushHelper pushHelper) {
        mPushHelper = pushHelper;

        isBrandRed = DeviceUtil.isRed(context);
        isBrandOrange = DeviceUtil.isOrange();
    }

    /**
     * Parses only to learn the push type; its tag map is discarded, so parse failures here produce
     * no statistics.
     */
    private boolean hasHandleMessage(String smsBody) {
        if (TextUtils.isEmpty(smsBody)) {
            return false;
        }

        Map<String, String> tags = new HashMap<>();
        AcAccountPushBody messageContent = parseMsg(smsBody, tags);
        if (messageContent == null || TextUtils.isEmpty(messageContent.pushType)) {
            return false;
        }
        return mMsgQueue.hasHandler(messageContent.pushType);
    }

    /**
     * Two-level parse: the outer JSON becomes an AcPushEntity, and that entity's content string is
     * parsed again as the AcAccountPushBody. Returns null on any failure, after writing a
     * KEY_STAT_ERROR reason into tags.
     */
    private AcAccountPushBody parseMsg(String smsBody, Map<String, String> tags) {
        AcPushEntity sms = JsonUtil.stringToClass(smsBody, AcPushEntity.class);
        if (sms == null || TextUtils.isEmpty(sms.getContent())) {
            AccountLogUtil.e(TAG, "parseMsg failed! parse to AcPushEntity error");
            tags.put(KEY_STAT_ERROR, "parse to AcPushEntity error");
            return null;
        }

        AccountLogUtil.s(TAG, "originPush content: " + sms.getContent());
        AcAccountPushBody item = JsonUtil.stringToClass(sms.getContent(), AcAccountPushBody.class);
        String action = JsonUtil.getJsonFieldString(sms.getContent(), HLOG_ACTION_KEY);
        // When the inner content has action enable_log_upload, the parsed body is replaced by an
        // empty-content body of type HLOG_UPLOAD. The null-item and push-type checks below then
        // pass even if the normal parse failed.
        if (HLOG_ACTION_VAL.equals(action)) {
            item = new AcAccountPushBody("");
            item.pushType = "HLOG_UPLOAD";
        }
        if (item == null) {
            AccountLogUtil.e(TAG, "parseMsg failed! json parse error");
            tags.put(KEY_STAT_ERROR, "json parse error");
            return null;
        }
        if (item.getContent() == null) {
            AccountLogUtil.e(TAG, "parseMsg failed! push content is null");
            tags.put(KEY_STAT_ERROR, "push content is null");
            return null;
        }
        if (TextUtils.isEmpty(item.pushType)) {
            AccountLogUtil.e(TAG, "parseMsg failed! push type is empty");
            tags.put(KEY_STAT_ERROR, "push type is empty");
            return null;
        }
        tags.put(KEY_STAT_PUSH_CONTENT, item.getContent());
        tags.put(KEY_STAT_PUST_TYPE, item.pushType);
        // Attaches the outer entity to the body so it travels into the queue with it.
        item.originPushEntity = sms;
        return item;
    }

    /**
     * Returns true as soon as a handler exists for the push type, before validation, so a message
     * dropped later by postInternal still reports true.
     */
    public boolean post(String msg) {
        //没有订阅该推送类型的处理器时不处理消息;注意:消息会被重复解析
        if (!hasHandleMessage(msg)) {
            return false;
        }
        postInternal(msg);

        return true;
    }

    private void postInternal(String msg) {
        // Without a helper nothing is traced either, because traceEnd needs it.
        if (mPushHelper == null) {
            AccountLogUtil.e(TAG, "post msg failed! Need init pushHelper");
            AccountLogUtil.s(TAG, "failed msg: " + msg);
            return;
        }
        Map<String, String> tags = new HashMap<String, String>();

        if (TextUtils.isEmpty(msg)) {
            AccountLogUtil.e(TAG, "post msg failed! msg is empty");
            tags.put(KEY_STAT_ERROR, "msg is empty");
            traceEnd(tags);
            return;
        }
        AcAccountPushBody item = parseMsg(msg, tags);
        if (item == null) {
            AccountLogUtil.e(TAG, "post msg failed! parseMsg failed");
            tags.put(KEY_STAT_ERROR, "parseMsg failed");
            traceEnd(tags);
            return;
        }
        // A message that fails validation is dropped, but traceEnd still uploads its tags.
        if (checkMsgValid(item, tags)) {
            mMsgQueue.enqueue(item);
        }
        traceEnd(tags);
    }

    private void traceEnd(Map<String, String> tags) {
        if (mPushHelper != null) {
            // Every outcome is reported under the same fixed event ids; only the tag map differs.
            mPushHelper.uploadStatistics("106", "10607100001", tags);
        }
    }

    /**
     * Ssoid value that checkLoginStatus treats as logged out.
     */
    private static final String SSOID_NULL = "0";

    /**
     * Registers under the handler's own getPushType, which is the key that post matches incoming
     * messages against.
     */
    public void subscribe(@NonNull IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "subscribe msg " + handler.getPushType());
        mMsgQueue.addHandler(handler.getPushType(), handler);
    }

    public void subscribe(@NonNull List<IAcPushHandler> handlers) {
        for (IAcPushHandler handler :
                handlers) {
            AccountLogUtil.i(TAG, "subscribe msg " + handler.getPushType());
            mMsgQueue.addHandler(handler.getPushType(), handler);
        }
    }

    /**
     * Variant that passes the LifecycleOwner to the queue together with the handler.
     */
    public void subscribe(LifecycleOwner owner, @NonNull IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "subscribe msg " + handler.getPushType() + ", by owner");
        mMsgQueue.addHandler(owner, handler.getPushType(), handler);
    }

    /**
     * Removal is keyed by getPushType, so the handler must report the same type it subscribed
     * with.
     */
    public void unsubscribe(@NonNull IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "unsubscribe handler " + handler);
        mMsgQueue.removeHandler(handler.getPushType(), handler);
    }

    public String getPushId() {
        if (mPushHelper == null) {
            AccountLogUtil.e(TAG, "getPushId failed, not init");
            return "";
        }
        return mPushHelper.getPushId();
    }

    /**
     * Does nothing before init.
     */
    public void uploadPushEvent(Context context, String name, String json) {
        if (mPushHelper != null) {
            AccountLogUtil.i(TAG, "uploadPushEvent eventId " + name);
            mPushHelper.uploadPushEvent(context,name, json);
        }
    }
}
