/*
 * Runnable whose action is chosen by code. Code 0 reads the find-phone switch state, turns it into
 * summary texts, stores them in the cached find-phone item for the current account, then refreshes
 * the UI. Code 1 checks supported services and per-account refresh rules, queues the matching
 * refresh tasks and, when no observer exists, a code-2 task that registers one, then refreshes the
 * UI. Any other code creates the find-phone observer and registers it on a content URI.
 */
package com.jalrovik.userinfo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.common.AppUtils;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.findphone.FindPhoneManager;
import com.jalrovik.log.Logger;
import com.jalrovik.usercenter.UserCenterHelper;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

/**
 * 刷新查找手机
 */
public final class UserCenterRefreshTask implements Runnable {
    public final UserCenterViewModel viewModel;

    public final Context context;

    public final AcSourceInfo sourceInfo;

    /**
     * 0 refreshes the find-phone summaries, 1 runs the refresh checks, and any other value
     * registers the observer.
     */
    public final int code;

    public UserCenterRefreshTask(int code, Context context, UserCenterViewModel viewModel,
                                 AcSourceInfo sourceInfo) {
        this.code = code;
        this.viewModel = viewModel;
        this.context = context;
        this.sourceInfo = sourceInfo;
    }

    /**
     * Shorthand for a code-0 task, the find-phone summary refresh.
     */
    public UserCenterRefreshTask(UserCenterViewModel viewModel, AcSourceInfo sourceInfo, Context context) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
        this.context = context;
        this.code = 0;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:{
                // Both texts default to empty. A switch state that is neither really closed nor
                // really open therefore stores two empty summaries.
                String summary = "";
                String subSummary = "";
                FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = FindPhoneManager.getInstance().getFindPhoneSwitchInfo(
                        "user_center", sourceInfo, 2000L);

                boolean isSysPowerSaveOpen = viewModel.isSysPowerSaveOpen();
                // Really closed: the summary prompts turning the feature on, and a sub-summary is
                // added only when system power saving is on. Really open: only the sub-summary is
                // set.
                if (findPhoneSwitchStatusBean.isSwitchRealClose()) {
                    summary = context.getString(R.string.ac_string_free_open_findphone);
                    if (isSysPowerSaveOpen) {
                        subSummary = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
                    }
                } else if (findPhoneSwitchStatusBean.isSwitchRealOpen()) {
                    subSummary = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                }
                // Store the new summaries in the cached find-phone item.
                UserCenterHelper helper = viewModel.helper;
                String currentAccountId = viewModel.getCurrentAccountId();
                Context helperContext = helper.context;
                AcUserCenterListItemBean findPhoneBean = (AcUserCenterListItemBean) CommonHelper.getCacheObject(
                        helperContext, "key_fp_cache", currentAccountId, AcUserCenterListItemBean.class);
                // A missing cache item is only logged; the UI is still refreshed below.
                if (findPhoneBean == null) {
                    Logger.e("UserCenterHelper", "findPhoneBean == null！！！");
                } else {
                    findPhoneBean.summary = summary;
                    findPhoneBean.subSummary = subSummary;
                    CommonHelper.putCacheObject(helperContext, "key_fp_cache", currentAccountId, findPhoneBean);
                }
                Logger.d("AcUserCenterViewModel", "diff-- 刷新查找手机=" + findPhoneSwitchStatusBean.getCode() + ",summary="
                        + summary + ",subSummary=" + subSummary);
                viewModel.refreshUi(context);

                break;
            }
            case 1: {
                LocalServiceEntity serviceEntity = viewModel.helper.getServiceEntity(context, true);
                String currentAccountID = viewModel.getCurrentAccountId();
                // The cloud refresh is queued only when the entity supports cloud and
                // shouldRefresh allows it for this account.
                if (serviceEntity.isSupportCloud()
                        && UserCenterViewModel.shouldRefresh(context, "cloudStatus", currentAccountID)) {
                    Logger.d("AcUserCenterViewModel", "diff-- refreshUiByCloudStatus");
                    ((AppExecutors.Provider) null).executors.io.execute(new UserCenterTask(
                            0, context, viewModel, sourceInfo));
                }
                // The find-phone refresh additionally requires the system user and its own
                // shouldRefresh check.
                if (serviceEntity.isSupportFindPhone() && AppUtils.isSystemUser(context)
                        && UserCenterViewModel.shouldRefresh(context, "findPhoneStatus", currentAccountID)) {
                    // Registers the observer only if none exists, by posting a code-2 task to the
                    // main-thread executor.
                    if (viewModel.findPhoneObserver == null) {
                        Logger.warn("AcUserCenterViewModel", "fp registerContentObserver find device");
                        ((AppExecutors.Provider) null).executors.mainThread.execute(new UserCenterRefreshTask(
                                2, context, viewModel, sourceInfo));
                    }

                    Logger.d("AcUserCenterViewModel", "diff-- refreshUiByFindStatus");
                    ((AppExecutors.Provider) null).executors.io.execute(new UserCenterRefreshTask(viewModel, sourceInfo, context));
                }
                // The UI is refreshed whether or not any refresh was queued.
                Logger.d("AcUserCenterViewModel", "diff-- refreshUiByLocalSetting not service");
                viewModel.refreshUi(context);

                break;

            }
            default: {
                // The no-argument Handler binds to the current thread's looper, so this branch
                // needs a looper thread; code 1 posts it to the main thread.
                Handler handler = new Handler();
                viewModel.findPhoneObserver = new UserCenterViewModel.FindPhoneObserver(
                        viewModel, handler, context, sourceInfo);
                FindPhoneManager.getInstance().getClass();
                Uri uri = Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider");
                // notifyForDescendants is false, so only changes to this exact URI reach the
                // observer.
                context.getContentResolver().registerContentObserver(uri,
                        false, viewModel.findPhoneObserver);
                break;
            }
        }
    }
}
