/*
 * Wraps the logout endpoints of AcLogoutApiService. Each @WorkerThread method builds headers and a
 * request body, runs the Retrofit call synchronously through AcAppNetManager with the caller's
 * source info, logs whether it succeeded, and returns the response unchanged. It also turns the
 * package names from the remind info into ThirdModuleBean entries that have a usable icon and app
 * name, and pushes the result into AcLogoutRemindHelper's static list. A static flag shared by all
 * instances makes that module list get built at most once per process.
 */
package com.platform.account.sign.logout.api.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.BitmapHelper;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.bean.AcVerificationRequest;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.sign.logout.data.ThirdModuleBean;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import router.ServiceHub;

import retrofit2.Call;

public class AcLogoutRepository {
    private static final String TAG = "AcLogoutRepository";
    private final AcLogoutApiService mAcLogoutApiService = AcAppNetManager.getInstance()
            .getAcNetRequestService(AcLogoutApiService.class);

    /**
     * Starts true; the first handleThirdModules call with a non-null list flips it to false, and
     * nothing resets it, so later calls do nothing even when given different packages.
     */
    private static AtomicBoolean started = new AtomicBoolean(true);

    private final ICoreProvider mCoreProvider = ServiceHub.getInstance().getService(ICoreProvider.class);

    /**
     * 已经登录的用户通过这个api获取ssoid
     */
    public String getSSOID() {
        // Reads the ssoid from the core provider's stored user info rather than from the network.
        return mCoreProvider.getDbUserInfo().ssoid;
    }

    /**
     * 获取指定场景的验证url地址
     *
     * @param verSceneType    验证的场景
     * @param withoutSceneId  不包含 sceneId
     * @param mAcSourceInfo 埋点信息
     */
    @WorkerThread
    public AcNetResponse<AcVerificationResponse, Object> getVerificationUrl(String verSceneType, boolean withoutSceneId, AcSourceInfo mAcSourceInfo) {
        Map<String, String> mapHeader = new HashMap<>();
        // The device DUID is sent as a header, the same way requestLogout sends it.
        mapHeader.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

        AcVerificationRequest acVerificationRequest = new AcVerificationRequest(verSceneType, withoutSceneId);
        Call<AcNetResponse<AcVerificationResponse, Object>> call = mAcLogoutApiService.getVerificationUrl(mapHeader, acVerificationRequest);
        AcNetResponse<AcVerificationResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, mAcSourceInfo);

        AccountLogUtil.i(TAG, "requestLogout isSuccess = " + response.isSuccess());
        return response;
    }

    /**
     * 设置第三方模块
     *
     * @param packages 第三方模块包名集合
     */
    public void handleThirdModules(Context context, List<String> packages) {
        // A null package list leaves the flag untouched, so a later call can still build the list;
        // compareAndSet lets only one caller through, even across threads.
        if (packages != null && started.compareAndSet(true, false)) {
            List<ThirdModuleBean> moduleList = new ArrayList<>();

            AccountLogUtil.i(TAG, "setThirdModules");
            for (String packageName : packages) {
                // On systems where OSVersionUtil.hasR() is false, this one package is left out of
                // the list.
                if (!OSVersionUtil.hasR() && "com.coloros.codebook".equals(packageName)) {
                    continue;
                }
                ThirdModuleBean thirdModuleBean = createThirdModuleBean(context, packageName);
                // Packages without an icon or a readable app name yield null and are dropped, so
                // the list can be shorter than the input, or even empty.
                if (thirdModuleBean != null) {
                    moduleList.add(thirdModuleBean);
                }
            }

            // The helper copies these entries into its own list, so later changes to this local
            // list do not reach it.
            AcLogoutRemindHelper.setThirdModules(moduleList);
        }
    }

    /**
     * 请求注销
     *
     * @param forceLogout         是否强制注销
     * @param acSourceInfo        需要发送的埋点的消息的source来源
     */
    @WorkerThread
    public AcNetResponse<LogoutForTicketNoBean.Response, Object> requestLogout(String ticketNo, String ticket,
                                                                               String verificationCode, String sceneId, boolean forceLogout, int withoutRequestToken, AcSourceInfo acSourceInfo) {

        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

        // The last two request fields are passed as null; forceLogout and withoutRequestToken go
        // through as given.
        AcLogoutRequest acLogoutRequest = new AcLogoutRequest(ticketNo, ticket, verificationCode, sceneId, forceLogout, withoutRequestToken, null, null);
        Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> callLogout = mAcLogoutApiService.requestLogout(mapHeader, acLogoutRequest);
        AcNetResponse<LogoutForTicketNoBean.Response, Object> response = AcAppNetManager.getInstance().retrofitCallSync(callLogout, acSourceInfo);
        AccountLogUtil.i(TAG, "requestLogout isSuccess = " + response.isSuccess());
        return response;
    }

    /**
     * 获取业务方联动信息
     *
     * @param traceInfo 埋点需要区分的数据来源
     */
    @WorkerThread
    public AcNetResponse<AcRemindInfoListResponse, Object> requestRemindInfo(AcSourceInfo traceInfo) {
        AccountLogUtil.i(TAG, "requestRemindInfo");
        // Gets the service from AcAppNetManager on each call instead of using the field; no extra
        // headers or body are sent.
        Call<AcNetResponse<AcRemindInfoListResponse, Object>> call = AcAppNetManager.getInstance().getAcNetRequestService(AcLogoutApiService.class).requestRemindInfo();
        AcNetResponse<AcRemindInfoListResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, traceInfo);
        AccountLogUtil.i(TAG, "requestRemindInfo isSuccess: " + response.isSuccess());

        return response;
    }

    private ThirdModuleBean createThirdModuleBean(Context context, String packageName) {
        ThirdModuleBean thirdModuleBean = new ThirdModuleBean();
        thirdModuleBean.packageName = packageName;

        Drawable drawable = AppInfoUtil.getPackageIcon(context, packageName);
        // android 8及以上icon图标是可周定形状的组合图标，直接设置icon会有显示错误，特此转换
        if (OSVersionUtil.hasO() && drawable instanceof AdaptiveIconDrawable) {
            // Only AdaptiveIconDrawable instances are converted; any other drawable, including
            // null, is used as returned.
            Bitmap bitmap = BitmapHelper.drawableToBitmap((AdaptiveIconDrawable) drawable);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        thirdModuleBean.moduleIcon = drawable;
        thirdModuleBean.moduleName = AppInfoUtil.getAppName(context, packageName);

        AccountLogUtil.i(TAG, "createThirdModuleBean packageName=" + packageName + ",moduleName=" + thirdModuleBean.moduleName);

        // The bean is kept only when both icon and app name are present; for example, an icon with
        // an empty name gives null.
        return thirdModuleBean.moduleIcon != null && !TextUtils.isEmpty(thirdModuleBean.moduleName) ? thirdModuleBean : null;
    }
}
