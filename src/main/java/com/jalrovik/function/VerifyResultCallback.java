/*
 * Serves three unrelated callback interfaces from one class whose untyped fields each entry point
 * casts in its own way, so the caller must fill them to match the method that will fire. As an
 * activity-result callback it turns an avatar selection outcome into a success or error response
 * for an AvatarState. As a fragment-result handler it forwards a country selection to
 * GetSupportCountryExecutor. As a response callback it takes a logout step result, logs or tracks
 * it according to type, then hands it to the next ResponseCallback.
 */
package com.jalrovik.function;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.avatar.PhotoFileUtil;
import com.jalrovik.avatar2.SelectPhotoHandler;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.fragmentresult.FragmentResultHandler;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.CloudTipsStep;
import com.jalrovik.logout2.LogoutStep;
import com.jalrovik.logout2.WalletStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.verify.verifysystembasic.webview.executor.GetSupportCountryExecutor;

public final class VerifyResultCallback implements FragmentResultHandler, ResponseCallback, ActivityResultCallback {
    // selects which logout step result onResponse handles
    public final int type;
    /**
     * Cast to an avatar4 AvatarHandler, a GetSupportCountryExecutor, or a LogoutStep,
     * CloudTipsStep or WalletStep, depending on which callback method runs.
     */
    public final Object target;
    /**
     * Holds the AvatarState, the country JsonCallback, or the LogoutViewModel for those same three
     * roles.
     */
    public final Object dataHolder;
    /**
     * Holds the Fragment, the FragmentManager, or the downstream ResponseCallback that receives
     * the step result.
     */
    public final Object callback;

    public VerifyResultCallback(int type, Object target, Object dataHolder, Object callback) {this.type = type; this.target = target; this.dataHolder = dataHolder; this.callback = callback;}

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        com.jalrovik.avatar4.AvatarHandler selectPhotoHandler = (com.jalrovik.avatar4.AvatarHandler) this.target;
        Fragment fragment = (Fragment) this.callback;
        AvatarState avatarState = (AvatarState) this.dataHolder;

        // Used only for the log line below, so a null result is logged as code 0.
        int i = activityResult != null ? activityResult.getResultCode() : 0;
        Logger2.logInfo(AvatarHandler.TAG, "receiver update omoji, activityResultCode = " + i);
        // Detachment is checked first, so a detached fragment yields -327003 whatever the result
        // code was.
        if (!fragment.isAdded()) {
            Logger2.logError(AvatarHandler.TAG, "update Omoji failed, fragemnt not isAdded");
            avatarState.onAvatarLoaded(AcApiResponse.createError(-327003, "fragemnt not isAdded"));
            return;
        }

        // A null result is treated like RESULT_OK but then fails the data check below; any
        // other code counts as cancel (-327002).
        if (activityResult == null || activityResult.getResultCode() == Activity.RESULT_OK) {

            // The returned Intent only has to be non-null, because the image path is read from
            // PhotoFileUtil for the fragment's activity and not from the Intent.
            if (activityResult != null && activityResult.getData() != null) {
                String imageDestPath = PhotoFileUtil.getPhotoPath(fragment.getActivity());

                avatarState.onAvatarLoaded(AcApiResponse.createSucceed(new AcAvatarResponse(imageDestPath, selectPhotoHandler.getPickType())));
                return;
            }

            Logger2.logError(AvatarHandler.TAG, "msg or getData is null.");
            avatarState.onAvatarLoaded(AcApiResponse.createError(-327003, "getData is null"));
            return;
        }

        avatarState.onAvatarLoaded(AcApiResponse.createError(-327002, "cancel"));
    }

    @Override
    public final void onResult(Bundle bundle, String str) {
         FragmentManager fragmentManager = (FragmentManager) this.callback;
         // The key string is passed before the bundle, the reverse of this method's parameter
         // order.
         GetSupportCountryExecutor.onCountryResult((GetSupportCountryExecutor) this.target, (JsonCallback) this.dataHolder, fragmentManager, str, bundle);
    }

    @Override
    public final void onResponse(Object object) {
        AcLogoutStepResult stepResult = (AcLogoutStepResult) object;
        switch (type) {
            case 1:
                LogoutStep logoutStep = (LogoutStep) this.target;
                // logResult runs with the view model before the log line and before the result is
                // forwarded, so downstream handlers only see the result after it.
                logoutStep.logResult((LogoutViewModel) this.dataHolder, stepResult);
                Logger2.logInfo("LogoutStep-".concat(logoutStep.getStepName()), "end step " + logoutStep.getStepName() + ",current result: isNeedNext= " + stepResult.isNeedNext() + ",isNeedFinish= " + stepResult.isNeedFinish() + ",code=" + stepResult.getCode() + ",msg=" + stepResult.getMsg());
                ((ResponseCallback) this.callback).onResponse(stepResult);
                return;
            case 2:
                CloudTipsStep cloudTipsStep = (CloudTipsStep) this.target;

                StatisticsTracker instance2 = StatisticsTracker.TrackerHolder.INSTANCE;
                LogoutViewModel logoutViewModel1 = (LogoutViewModel) this.dataHolder;

                // The outcome is "success" only when isNeedNext is true, so a result that needs
                // finishing but no next step is reported as "fail". The step's cancelled,
                // cloudShown and resultCode values are sent as strings.
                instance2.track(logoutViewModel1.sourceInfo,
                        null,
                        StatUtils.buildStepCloudTipsResultParams(
                                stepResult.isNeedNext() ? "success" : "fail",
                                String.valueOf(stepResult.getCode()),
                                stepResult.getMsg(),
                                String.valueOf(cloudTipsStep.cancelled),
                                String.valueOf(cloudTipsStep.cloudShown),
                                String.valueOf(cloudTipsStep.resultCode)));
                ((ResponseCallback) this.callback).onResponse(stepResult);

                return;
            default:
                // Every type other than 1 and 2, for example 0 or 3, lands here, so target must
                // then be a WalletStep.
                WalletStep walletStep = (WalletStep) this.target;
                StatisticsTracker instance = StatisticsTracker.TrackerHolder.INSTANCE;
                LogoutViewModel logoutViewModel = (LogoutViewModel) this.dataHolder;

                // Uses the same success/fail rule as the cloud-tips branch, with walletChecked as
                // the only step-specific value, and tracking happens before the result is
                // forwarded.
                instance.track(logoutViewModel.sourceInfo,
                        null,
                        StatUtils.buildStepWalletResultParams(
                                stepResult.isNeedNext() ? "success" : "fail",
                                String.valueOf(stepResult.getCode()),
                                stepResult.getMsg(),
                                String.valueOf(walletStep.walletChecked)));
                ((ResponseCallback) this.callback).onResponse(stepResult);

                return;
        }
    }
}
