/*
 * Decides whether a signed-in account whose status is "FREE_PWD" should be sent to a web page to
 * complete a password, and runs that flow. setPackageName must be called first: it reads the
 * configured list of caller packages with version intervals and the configured ssoid limit, and
 * stores the result in checkPackage and maxLimit. start then works on a background thread. It runs
 * syncCheckConvertNPAccountCondition, asks the server for fresh user info, looks up the completion
 * URL, and opens a web view on the main thread. Each outcome is reported to the caller through
 * ClearNPAccountResult.
 */
package com.platform.account.sign.refresh.ui.clearnp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import java.util.ArrayList;

import org.json.JSONObject;

import router.ServiceHub;

public class ClearNPAccountHelp {

    private final static String TAG = "ClearNPAccountStrategy";

    /**
     * Fallback JSON used when the config center has no "key_np_business_pkg" value. It is an array
     * of objects whose packageName and versionRegex fields are parsed into ClearNPPackage.
     */
    private final static String DEFAULT_BUSINESS_PKG_NAME = "[{\"packageName\":\"com.heytap.themestore\",\"versionRegex\":\"[0,0]\"},{\"packageName\":\"com.oplus.themestore\",\"versionRegex\":\"[0,0]\"}]";
    /**
     * Becomes true only when setPackageName finds an entry for the caller whose interval contains
     * the caller's version code. It is never reset, and it defaults to false, so the condition
     * check fails when nothing matched.
     */
    private boolean checkPackage;
    /**
     * Upper bound compared against the last two ssoid characters. When the config key is absent
     * the default is -1, and since a two-digit value is at least 0, no account passes.
     */
    int maxLimit;

    /**
     * Call this before start; syncCheckConvertNPAccountCondition reads both fields that this
     * method sets.
     */
    public void setPackageName(Context context, String packageName) {
        int appVersion = AppInfoUtil.getVersionCode(context, packageName);
        String json = UcConfigManager.getInstance().getKeyValue("key_np_business_pkg", DEFAULT_BUSINESS_PKG_NAME, String.class);
        ArrayList<ClearNPPackage> list = null;
        try {
            // Any parse failure leaves list null, which the check below turns into an early
            // return.
            list = new Gson().fromJson(json, new TypeToken<ArrayList<ClearNPPackage>>() {
            }.getType());
        } catch (Throwable e) {
            // do nothing
        }
        // This is read before the null-list return, so maxLimit is set even when the package JSON
        // is malformed.
        maxLimit = Integer.valueOf(UcConfigManager.getInstance().getKeyValue("key_np_ssoid_between", "-1", String.class));
        if (list == null) {
            AccountLogUtil.i(TAG, "json syntax err");
            return;
        }
        // Every entry is scanned and any single match is enough, so duplicate or null entries do
        // no harm.
        for (ClearNPPackage clearNPPackage : list) {
            if (clearNPPackage != null && !TextUtils.isEmpty(clearNPPackage.packageName) && clearNPPackage.packageName.equals(packageName)) {
                if (OSVersionUtil.isInTheInterval(appVersion, clearNPPackage.versionRegex)) {
                    checkPackage = true;
                }
            }
        }
    }

    @MainThread
    public void start(FragmentActivity activity, ClearNPAccountResult result, AcSourceInfo info) {
        // The work runs off the main thread because the condition check, the user-info request and
        // getUrlSyc all return their results synchronously.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AccountLogUtil.i(TAG, "start ");
            //判断条件
            if (!syncCheckConvertNPAccountCondition(activity)) {
                AccountLogUtil.i(TAG, "isInCondition false ");
                // Results are posted to the main thread to match the @MainThread contract of
                // ClearNPAccountResult.
                AccountAppExecutors.get().mainThread().execute(result::onNext);
                return;
            }
            //查询用户状态
            AcNetResponse<AcUserInfo, Object> userInfoResult = AcUserInfoManager.getInstance().requestUserInfo("nopwd", info);
            if (!userInfoResult.isSuccess()) {
                String message = userInfoResult.getError() != null ? userInfoResult.getError().getMessage() : "";
                AccountLogUtil.e(TAG, "result code =" + userInfoResult.getCode() + ",result message=" + message);
                AccountAppExecutors.get().mainThread().execute(result::onNext);
                return;
            }

            AcUserInfo acUserInfo = userInfoResult.getData();
            boolean isConvert = false;
            // Only a non-null user whose status is "FREE_PWD" goes on. Anything else skips the
            // flow with onNext.
            if (acUserInfo != null && "FREE_PWD".equals(acUserInfo.getStatus())) {
                isConvert = true;
            }
            AccountLogUtil.i(TAG, "UserStatus::" + isConvert);
            if (!isConvert) {
                AccountAppExecutors.get().mainThread().execute(result::onNext);
                return;
            }
            //进入无密码转换内部流程
            final Resource<String> urlSyc = UcConfigManager.getInstance().getUrlSyc("completePasswordUrl", info);
            // A missing or errored URL ends the flow with onEnd rather than onNext, so the caller
            // treats it as a failed password setup.
            if (!Resource.isError(urlSyc.status) && !TextUtils.isEmpty(urlSyc.data)) {
                AccountAppExecutors.get().mainThread().execute(() -> {
                    String webViewUrl = urlSyc.data;
                    AccountWebViewManager.openWebView(activity, webViewUrl, null, new BizProcessWebCallback() {
                        @Override
                        public void handleResult(JSONObject jsonObject) {
                            // optString returns an empty string when the key is missing, so any
                            // reply other than "completeSuccess" ends the flow. On success, the
                            // user-info refresh is queued on the network thread and is not awaited
                            // before onSuccess.
                            String tips = jsonObject.optString("operateType");
                            if ("completeSuccess".equals(tips)) {
                                //刷新用户信息
                                AccountLogUtil.i(TAG, "refreshUserinfo");
                                IUserInfoProvider userInfoProvider = ServiceHub.getInstance().getService(IUserInfoProvider.class);
                                AccountAppExecutors.get().networkThread().execute(() -> userInfoProvider.queryUserInfo(info));
                                result.onSuccess();
                            } else {
                                result.onEnd();
                            }
                        }

                        @Override
                        public void onFinish(int jumpType, int resultCode, String message) {
                            // Closing the web flow through this path always ends the flow with
                            // onEnd.
                            AccountLogUtil.i(TAG, "onBizProcessFail innerErrorCode:" + resultCode + ",errorMsg" + message);
                            result.onEnd();
                        }

                        @Override
                        public void onError2(String code, String msg) {
                        }
                    });
                });
            } else {
                AccountLogUtil.i(TAG, "getUrlSyc error code = " + urlSyc.code);
                AccountAppExecutors.get().mainThread().execute(result::onEnd);
            }

        });
    }

    @WorkerThread
    public boolean syncCheckConvertNPAccountCondition(Context context) {
        String ssoid = null;
        try {
            ssoid = BizAgent.getInstance().getProvider(ICoreProvider.class).getDbUserInfo().ssoid;
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }

        //未登录
        if (StringUtil.isEmptyOrNull(ssoid)) {
            AccountLogUtil.i(TAG, "no login");
            return false;
        }
        AcUserInfo acUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
        String status = acUserInfo == null ? "" : acUserInfo.getStatus();
        //非无密码
        if (status == null || !"FREE_PWD".equals(status)) {
            return false;
        }
        //ssoid 后两位不大于设置的值
        final String ssoidMain = "00" + ssoid;
        String ssoidBetweenStr = ssoidMain.substring(ssoidMain.length() - 2);
        int ssoidBetweenInt = Integer.valueOf(ssoidBetweenStr);
        return ssoidBetweenInt <= maxLimit && checkPackage;
    }

    /**
     * Outcome callbacks. Every method has an empty default body, so implementers override only
     * what they need.
     */
    public interface ClearNPAccountResult {

        /**
         * 操作结束。结束流程
         */
        @MainThread
        default void onEnd() {
        }

        /**
         * 进入下一步
         */
        @MainThread
        default void onNext() {
        }

        /**
         * 成功设置密码。流程不中止
         */
        @MainThread
        default void onSuccess() {
        }
    }

}
