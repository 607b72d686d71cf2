/*
 * Caches the logout remind-info response in static state and answers from it whether to query the
 * wallet and whether to show the new dialog. Each public query checks login first and clears the
 * cache when logged out. Only getRemindInfoForNet stores a response, and only when it succeeds
 * with data; it then passes the supported cloud packages to the repository. The two boolean
 * queries fall back to a request when nothing is cached but do not store its result. The
 * third-module list is kept separately and replaced through setThirdModules.
 */
package com.platform.account.sign.logout.api.repository;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.ThirdModuleBean;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import java.util.ArrayList;
import java.util.List;

public class AcLogoutRemindHelper {
    private static final String TAG = "AcLogoutRemindHelper";
    /**
     * 其他应用信息，给注销使用
     */
    private static List<ThirdModuleBean> mThirdModuleList = new ArrayList<>();
    /**
     * Holds the last successful response with non-null data; null before any successful load and
     * after a query made while logged out.
     */
    private static AcNetResponse<AcRemindInfoListResponse, Object> mAcRemindInfoListResponse = null;

    /**
     * True only after a successful load; the field is read once in getRemindInfo, so a clear on
     * another thread cannot make this throw.
     */
    public static boolean getIsLoadSuccess() {
        return getRemindInfo() != null;
    }

    /**
     * 是否需要查询钱包
     *
     * @param traceInfo 报文接口埋点需要区分的source
     * @return true 需要查询
     */
    @WorkerThread
    public static boolean getIsQueryWallet(AcSourceInfo traceInfo) {

        // Clearing here means a later call after login requests fresh data instead of reusing a
        // response cached before logout.
        if (!AcTokenManager.getInstance().isLogin()) {
            setRemindInfoListResponse(null);
            return false;
        }

        AcRemindInfoListResponse remindInfo = getRemindInfo();
        if (remindInfo != null) {
            return remindInfo.isQueryWallet();
        }
        // This response is not cached, so every call made while nothing is cached issues its own
        // request.
        AcLogoutRepository acLogoutRepository = new AcLogoutRepository();
        AcNetResponse<AcRemindInfoListResponse, Object> response = acLogoutRepository.requestRemindInfo(traceInfo);

        // A failed request or one with no data answers false, the same as the logged-out case.
        if (response.isSuccess() && response.getData() != null) {
            return response.getData().isQueryWallet();
        }
        return false;
    }

    /**
     * 是否展示新弹框
     *
     * @param traceInfo 报文接口埋点需要区分的source
     * @return true 需要展示
     */
    @WorkerThread
    public static boolean getIsShowNewDialog(AcSourceInfo traceInfo) {

        if (!AcTokenManager.getInstance().isLogin()) {
            setRemindInfoListResponse(null);
            return false;
        }

        AcRemindInfoListResponse remindInfo = getRemindInfo();
        if (remindInfo != null) {
            return remindInfo.isUseNewDialog();
        }
        // As in getIsQueryWallet, the fetched response is used once and not stored.
        AcLogoutRepository acLogoutRepository = new AcLogoutRepository();
        AcNetResponse<AcRemindInfoListResponse, Object> response = acLogoutRepository.requestRemindInfo(traceInfo);

        if (response.isSuccess() && response.getData() != null) {
            return response.getData().isUseNewDialog();
        }
        return false;
    }

    /**
     * 获取接口返回的提示信息; null when nothing is cached.
     */
    public static AcRemindInfoListResponse getRemindInfo() {
        AcNetResponse<AcRemindInfoListResponse, Object> cached = mAcRemindInfoListResponse;
        return cached == null ? null : cached.getData();
    }

    /**
     * 获取接口返回的提示信息，未加载成功时发起网络请求
     */
    public static AcNetResponse<AcRemindInfoListResponse, Object> getRemindInfoForNet(Context context, AcSourceInfo traceInfo) {

        if (!AcTokenManager.getInstance().isLogin()) {
            setRemindInfoListResponse(null);
            return null;
        }

        // Once a successful response is cached, it is returned as is and no request is made.
        if (getIsLoadSuccess()) {
            return mAcRemindInfoListResponse;
        }

        AcLogoutRepository acLogoutRepository = new AcLogoutRepository();
        AcNetResponse<AcRemindInfoListResponse, Object> response = acLogoutRepository.requestRemindInfo(traceInfo);

        if (response.isSuccess() && response.getData() != null) {
            // Stored before handling the third modules; failures are never cached, so the next
            // call retries the request.
            setRemindInfoListResponse(response);

            acLogoutRepository.handleThirdModules(context, response.getData().getSupportCloudPackages());
        }
        // Failed responses are returned too, so callers must check isSuccess themselves.
        return response;
    }

    /**
     * 获取其他模块的信息
     */
    public static List<ThirdModuleBean> getThirdModules() {
        // Returns the shared list itself, so callers see later changes made by setThirdModules.
        return mThirdModuleList == null ? new ArrayList<>() : mThirdModuleList;
    }

    /**
     * The only writer of the cached response; every caller other than a successful load passes
     * null.
     */
    private static void setRemindInfoListResponse(AcNetResponse<AcRemindInfoListResponse, Object> response) {
        mAcRemindInfoListResponse = response;
    }

    /**
     * 设置三方模块信息
     *
     * @param thirdModuleList 注销相关的三方模块信息
     */
    public static void setThirdModules(List<ThirdModuleBean> thirdModuleList) {
        // Clears and refills in place instead of reassigning, keeping lists already returned by
        // getThirdModules in step; a null argument throws at addAll after the old entries are
        // already gone.
        mThirdModuleList.clear();
        mThirdModuleList.addAll(thirdModuleList);
    }

}
