/*
 * Observes results from several unrelated LiveData sources with one class: type chooses the
 * branch, target is the object acting on the result and extra carries a value captured when the
 * observer was built. Branch 0 handles an ignore-invite response and updates the invite list and
 * its rows. Branch 1 opens the nickname editor with restrict data, and branches 2 and 3 continue
 * or end a sign-in flow on an activity. Any other type tracks an authorisation result and finishes
 * a chain callback. Target, extra and the observed value are cast without checks, so each type
 * must be built with matching objects.
 */
package com.jalrovik.family;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.loginchain2.LoginChainManager;
import com.platform.account.sign.util.AccountUtil;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.jalrovik.region.RegionHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import com.jalrovik.account.id.AgeUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiResultCallback implements Observer {
    /**
     * Depending on type, this holds a preference row, a service item, a Bundle, a login result or
     * a ChainCallback.
     */
    public final Object extra;
    public final Object target;

    /**
     * Any value other than 0 to 3 takes the default branch.
     */
    public final int type;

    public MultiResultCallback(int type, Object target, Object extra) {
        super();
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object t) {
        final Object extra = this.extra;
        final Object target = this.target;
        switch (type) {
            case 0: {
                AcNetResponse response = (AcNetResponse) t;
                InviteListFragment.InviteMessageFragment fragment =
                        (InviteListFragment.InviteMessageFragment) target;
                Logger2.log(
                        "AcFamilyInviteMessageFragment",
                        "ignoreInvite" + " code=" + response.getCode()
                                + ",message=" + response.getErrorMessage()
                );
                // A failed response shows an information dialog only when it carries a non-empty
                // message; otherwise the failure passes silently.
                boolean success = response.isSuccess();
                if (!success) {
                    String errorMessage = response.getErrorMessage();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Context context = fragment.requireContext();
                        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(context);
                        dialogBuilder.setMessage(errorMessage);
                        dialogBuilder.setPositiveButton(R.string.ac_string_ui_know, null);
                        dialogBuilder.show();
                    }
                } else {
                    List<FamilyShareGetInviteListResponse.InviteInfo> inviteInfoList =
                            fragment.viewModel.getInviteList();
                    AcFamilyInviteMessagePreference messagePreference =
                            (AcFamilyInviteMessagePreference) extra;
                    // The preference's requestCode is used as its list index; an out-of-range
                    // index leaves the list unchanged. Later rows move down with their invites.
                    int position = messagePreference.requestCode;
                    if (position >= 0 && position < inviteInfoList.size()) {
                        inviteInfoList.remove(messagePreference.requestCode);
                        PreferenceScreen rows = fragment.getPreferenceScreen();
                        // Example: rows have requestCodes 0, 1 and 2, and the invite at 1 is
                        // ignored. After removal the list holds two items, and the row that had 2
                        // now has 1, so every remaining row still matches its invite. Only rows
                        // inside preference groups are scanned.
                        for (int i = 0; i < rows.getPreferenceCount(); i++) {
                            Preference category = rows.getPreference(i);
                            if (category instanceof PreferenceGroup) {
                                PreferenceGroup group = (PreferenceGroup) category;
                                for (int j = 0; j < group.getPreferenceCount(); j++) {
                                    Preference row = group.getPreference(j);
                                    if (row instanceof AcFamilyInviteMessagePreference
                                            && ((AcFamilyInviteMessagePreference) row).requestCode > position) {
                                        ((AcFamilyInviteMessagePreference) row).requestCode--;
                                    }
                                }
                            }
                        }
                    }
                    // Once the last invite is gone the screen is left with a back press rather
                    // than shown empty.
                    boolean bool = inviteInfoList.isEmpty();
                    if (bool) {
                        fragment.requireActivity().onBackPressed();
                    } else {
                        PreferenceScreen screen = fragment.getPreferenceScreen();
                        // Each invite has its own category, so the whole category goes; removing
                        // it also resyncs the list adapter.
                        screen.removePreference(messagePreference.getParent());
                    }
                }
                return;
            }
            case 1: {
                AcNetResponse response = (AcNetResponse) t;
                UserInfoEntranceFragment fragment = (UserInfoEntranceFragment) target;
                // The response is ignored when the fragment is no longer added, since opening the
                // item needs an attached fragment.
                if (fragment.isAdded()) {
                    Logger2.log(
                            "AcUserInfoDetailFragment",
                            "request modify nick name restrict:" + response
                    );
                    // A null response or null data falls back to a bean built with true and two
                    // empty strings, so the editor still opens.
                    AcModifyNickNameBean data = (response != null) && (response.getData() != null)
                            ? (AcModifyNickNameBean) response.getData()
                            : new AcModifyNickNameBean(true, "", "");
                    // The current nickname always comes from the service item's serviceDetail,
                    // replacing whatever the response held.
                    data.setNickName(((AcUserInfoServiceItemBean) extra).serviceDetail);

                    String detailFragmentName = "ModifyNickNameFragment";

                    // The bean is passed as JSON together with the target fragment name.
                    fragment.openUserInfoItem(detailFragmentName, JsonUtils.toJson(data));
                }
                return;
            }
            case 2: {
                Boolean result = (Boolean) t;
                int defaultCode = AccountSignInBaseActivity.DEFAULT_INT;
                final AccountSignInBaseActivity activity =
                        (AccountSignInBaseActivity) target;
                LoginRegisterChainError chainError;
                // The observed value must be a non-null Boolean here, since it is unboxed.
                boolean agreed = result;
                if (agreed) {
                    boolean limitedRegion = AccountUtil.isDisableArea();
                    // Sign-in resumes with the Bundle from extra unless the region is disabled and
                    // the user is a minor; only that pair routes to the account-disabled page and
                    // ends with loginDisableArea.
                    if (!limitedRegion || !AgeUtils.isMinor()) {
                        activity.checkLoginAndResume((Bundle) extra);
                        return;
                    }

                    ARouter.getInstance();
                    ARouter.getInstance()
                            .build("/account/account_disable")
                            .navigation();
                    chainError = LoginRegisterErrors.loginDisableArea;
                } else {
                    // Not agreeing ends with ctaNotPass.
                    chainError = LoginRegisterErrors.ctaNotPass;
                }

                // Both the disabled-area path and the not-agreed path finish the activity with
                // their chain error.
                activity.finishWithResult(chainError);
                return;
            }
            case 3: {
                AcGuidanceParam param = (AcGuidanceParam) t;
                int defaultCode = AccountSignInBaseActivity.DEFAULT_INT;
                final AccountSignInBaseActivity activity =
                        (AccountSignInBaseActivity) target;
                AccountLoginRegisterResult loginResult = (AccountLoginRegisterResult) extra;
                AcGuidanceParam acGuidanceParam = param;
                // With guidance data, a guide chain of the param's chainType is built on the
                // activity's resumeViewModel and started with that same param; the
                // CallbackDispatcher of kind 6 gets the activity and the login result.
                if (acGuidanceParam != null) {
                    String chainType = acGuidanceParam.chainType;
                    LoginChainManager.Holder.instance.createGuideChain(activity, activity.resumeViewModel, chainType,
                            new CallbackDispatcher(
                                    6, activity,
                                    loginResult
                            )).start(param);
                    return;
                }

                // Without guidance data the activity finishes with the chain error already held in
                // the login result.
                Logger2.log(
                        "AccountSignInBaseActivity",
                        "handleLoginChainSuccess getGuidanceParam but param == null"
                );
                activity.finishWithResult(loginResult.getLoginRegisterChainError());
                return;
            }
            default: {
                // In this branch target is an AcSourceInfo and extra is a ChainCallback.
                Resource resource = (Resource) t;
                Logger2.log("AcOverseaOnPlusGuidePresenter", "doBusinessAuthorisedResult  callback");
                String tag = StatisticsTracker.TAG;
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                // result_id is "success" when the resource status counts as succeeded and "fail"
                // otherwise; the code is turned into text with appendIntString and the message is
                // sent as it is.
                boolean success = Resource.isSuccessed(resource.status);
                String ok = "success";
                String fail = "fail";
                if (!success) {
                    ok = fail;
                }
                String eventResult = ok;
                String errorCode = CallbackHelper.appendIntString(new StringBuilder(), resource.code, "");
                String message = resource.message;
                HashMap detailMap = CallbackHelper.createMap(
                        "log_tag", "account_login_guide", 6, "event_id",
                        "overseas_op_auth_result");
                detailMap.put("type", "background");
                detailMap.put("result_id", eventResult);
                detailMap.put("error_code", errorCode);
                detailMap.put("error_msg", message);
                // The read-only map is tracked against the source info from target.
                Map params = Collections.unmodifiableMap(detailMap);
                tracker.track((AcSourceInfo) target, null, params);
                // The chain callback finishes with success whatever the authorisation outcome, so
                // a "fail" result is recorded only in tracking and never stops the chain.
                LoginRegisterChainError successError = LoginRegisterErrors.success;
                ((ChainCallback) extra).onFinish(successError);
            }
        }

    }
}
