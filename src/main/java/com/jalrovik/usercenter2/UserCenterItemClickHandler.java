/*
 * Routes taps on user-center list items to actions chosen by item id, and refreshes user info
 * after the avatar picker reports one specific result. onItemClick reads everything it needs from
 * the held fragment at tap time: its view model, source info, intent launcher and cached feedback
 * response. Most branches record analytics first and then allow navigation only if ensureSignedIn
 * returns true. Many branches also hide the item's red point by nodeId. The -307 and -302
 * branches, and onResult, do not navigate themselves; they observe LiveData with the fragment as
 * lifecycle owner and leave the rest to observer objects.
 */
package com.jalrovik.usercenter2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.jalrovik.module.AccountModule;
import com.jalrovik.account4.AccountUtils;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.NetworkUtils;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.task.RedPointStore;
import com.jalrovik.task.RedPointViewModel;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.usercenter3.UserCenterAdapter;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.userinfo.CloudDialogListener;
import com.jalrovik.userinfo.FindPhoneDialogListener;
import com.jalrovik.userinfo.UserInfoHelper;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.OutsideApk;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.ui.AcUserInfoDetailActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state besides the fragment. Values such as mFeedbackResponse are read when the tap
 * happens, so each click sees the fragment's current state.
 */
public final class UserCenterItemClickHandler implements UserCenterAdapter.OnItemClickListener, AvatarPickerFragment.OnPickResultListener {
    /**
     * Supplies every branch with its view model, activity, source info and launcher. It also
     * serves as the lifecycle owner for the LiveData observers created here.
     */
    public final UserCenterFragment fragment;

    public UserCenterItemClickHandler(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    /**
     * Dispatches on itemId over the ids -300 to -314. The ids -312, -313 and any unknown id share
     * the default branch and do nothing.
     */
    @Override // com.jalrovik.usercenter3.UserCenterAdapter.OnItemClickListener
    public void onItemClick(AcUserCenterListItemBean itemBean) {
        UserCenterFragment fragment = this.fragment;
        // Calling getClass() on a null fragment throws NullPointerException before any branch
        // runs.
        fragment.getClass();

        // Every case returns on its own, so no case falls through into another. The source order
        // of the labels has no effect on dispatch.
        switch (itemBean.itemId) {
            case -314:
                UserCenterViewModel userCenterViewModel = fragment.mUserInfoViewModel;
                FragmentActivity activity = fragment.getActivity();
                AcFeedbackResponse feedbackResponse = fragment.mFeedbackResponse;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                userCenterViewModel.getClass();
                // The help-icon click is recorded with the argument "2" whether or not the user is
                // logged in. getActivity() is used here rather than requireActivity(), so a
                // detached fragment passes a null activity to showFeedback instead of throwing.
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, AccountUtils.buildHelpIconClickParams("2"));
                AcFeedbackHelper.showFeedback(activity, userCenterViewModel.isLoggedIn(), feedbackResponse);
                return;
            case -313:
            case -312:
            default:
                return;
            case -311:
                UserCenterViewModel viewModel1 = fragment.mUserInfoViewModel;
                FragmentActivity activity1 = fragment.requireActivity();
                AcSourceInfo sourceInfo1 = fragment.getSourceInfo();
                viewModel1.getClass();
                // The red-dot flag is sent as a string: hasReddot true gives "1", false gives "0".
                // The same mapping is repeated in the other branches.
                Map<String, String> params = AppHelper.buildServiceBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo1, null, params);
                // The red point is hidden as soon as the item is tapped, even if there is no link
                // or sign-in fails afterwards.
                viewModel1.redPointViewModel.setInvisible(itemBean.nodeId);

                AcLinkInfoResponse jump = itemBean.linkInfo;
                if (jump != null) {
                    // The link is resolved before the sign-in check. Because && short-circuits, a
                    // null linkDetail skips ensureSignedIn, and no sign-in prompt is shown for an
                    // item that cannot jump.
                    AcLinkInfoResponse.LinkDetail linkDetail = LinkInfoHelp.getLinkInfoFromAccount(activity1, jump);
                    if (linkDetail != null && viewModel1.ensureSignedIn(activity1, sourceInfo1)) {
                        LinkInfoHelp.jumpLinkInfo(activity1, linkDetail);
                        return;
                    }
                    return;
                }
                return;
            case -310:
                UserCenterViewModel viewModel2 = fragment.mUserInfoViewModel;
                Context context = fragment.requireActivity();
                ActivityResultLauncher<Intent> launcher = fragment.mIntentLauncher;
                viewModel2.getClass();
                // Connectivity is checked with the app-wide context from AppContextHolder, not the
                // activity. When offline, the toast is shown and both the traces and the logout
                // are skipped.
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.Holder.INSTANCE.context)) {
                    ToastUtils.showToast(context, context.getString(R.string.ac_string_network_status_tips_no_connect));
                    return;
                }

                // Both trace uploads happen before the login check, so they are recorded even when
                // no account is logged in.
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AccountUtils.buildUserSettingClickParams("10006000010", String.valueOf(System.currentTimeMillis())));
                // An initial capacity of 3 matches the three entries put below.
                Map<String, String> params2 = new HashMap<>(3);
                params2.put("event_id", "quit_account");
                params2.put("type", "click");
                params2.put("log_tag", "self_page");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(params2));

                // When not logged in, the tap produces only the two traces.
                if (viewModel2.isLoggedIn()) {
                    android.content.Intent intent;
                    boolean tokenInvalid = UserCenterViewModel.isTokenInvalid();
                    AuthBridge.logInfoBoolean("getLogoutIntent isTokenInvalid=", "AcUserCenterViewModel", tokenInvalid);
                    // A token reported invalid leads to an action intent that setPackage restricts
                    // to this app's own package. Otherwise the "/logout/main" route is completed
                    // by LogisticsCenter so that getDestination() returns its class, and an
                    // explicit intent is built from it.
                    if (tokenInvalid) {
                        intent = new android.content.Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
                        intent.setPackage(context.getPackageName());
                    } else {
                        Postcard build = ARouter.getInstance().build("/logout/main");
                        LogisticsCenter.completion(build);
                        intent = new android.content.Intent(context, build.getDestination());
                        intent.putExtra("logout_from", "userCenter");
                    }
                    // The intent goes through mIntentLauncher so that the fragment's registered
                    // result callback receives the outcome.
                    launcher.launch(intent);
                    return;
                }
                return;
            case -309:
                UserCenterViewModel viewModel3 = fragment.mUserInfoViewModel;
                Context context1 = fragment.requireActivity();
                AcSourceInfo sourceInfo2 = fragment.getSourceInfo();
                viewModel3.getClass();
                Map<String, String> params3 = AppHelper.buildServiceBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo2, null, params3);

                // getLaunchIntentForPackage returns null when the package has no launch activity,
                // and setFlags on null then throws. The catch logs this, along with any start
                // failure, so the tap just does nothing.
                if (viewModel3.ensureSignedIn(context1, sourceInfo2)) {
                    try {
                        context1.startActivity(context1.getPackageManager().getLaunchIntentForPackage(XorStrings.xorDecode("kge&gfmxd}{&jzakceglm")).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                        return;
                    } catch (Exception e) {
                        Logger2.error("AcUserCenterViewModel", e.getMessage());
                        return;
                    }
                }
                return;
            case -308:
                UserCenterViewModel viewModel4 = fragment.mUserInfoViewModel;
                Context context2 = fragment.requireActivity();
                AcSourceInfo sourceInfo3 = fragment.getSourceInfo();
                viewModel4.getClass();
                Map<String, String> params4 = AppHelper.buildServiceBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo3, null, params4);

                if (viewModel4.ensureSignedIn(context2, sourceInfo3)) {
                    try {
                        // This is an implicit action intent carrying account_member_navigation =
                        // 1. If nothing resolves it, startActivity throws
                        // ActivityNotFoundException, which is caught and logged.
                        context2.startActivity(new android.content.Intent().setAction(XorStrings.xorDecode("kge&gfmxd}{&emejmz&ik|agf&eiaf&xiom")).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED).putExtra("account_member_navigation", 1));
                        return;
                    } catch (Exception e2) {
                        Logger2.error("AcUserCenterViewModel", e2.getMessage());
                        return;
                    }
                }
                return;
            case -307:
                // isRefreshing is set before the query starts. DeviceUrlObserver handles the
                // returned URL only while the fragment's lifecycle allows delivery. This branch
                // has no sign-in gate.
                fragment.isRefreshing = true;
                AccountModule accountModule = AccountModule.AccountModuleHolder.INSTANCE;
                accountModule.queryUrl(fragment.getSourceInfo(), "onlineDevices").observe(fragment, new DeviceUrlObserver(fragment));
                UserCenterViewModel viewModel5 = fragment.mUserInfoViewModel;
                AcSourceInfo sourceInfo4 = fragment.getSourceInfo();
                viewModel5.redPointViewModel.setInvisible(itemBean.nodeId);
                // The device count is turned into a string for the "devices" key. The map then
                // gets six more keys before being wrapped unmodifiable for tracking.
                String deviceCount = CallbackHelper.appendIntString(new StringBuilder(), itemBean.deviceCount, "");
                String nodeId = itemBean.nodeId;
                String hasReddot = itemBean.hasReddot ? "1" : "0";
                Map<String, String> params5 = CallbackHelper.createMap("event_id", "login_device", 8, "devices", deviceCount);
                params5.put("page_mode", "native_page");
                params5.put("type", "click");
                params5.put("event_result", "page");
                params5.put("redpoint_id", nodeId);
                params5.put("is_redpoint", hasReddot);
                params5.put("log_tag", "self_page");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo4, null, Collections.unmodifiableMap(params5));
                return;
            case -306:
                // requireActivity() throws IllegalStateException when the fragment has no
                // activity, which stops the branch before startOmojiCreate runs.
                fragment.requireActivity();
                fragment.startOmojiCreate(itemBean, "omoji_item", fragment.getSourceInfo());
                return;
            case -305:
                UserCenterViewModel viewModel6 = fragment.mUserInfoViewModel;
                FragmentActivity activity2 = fragment.requireActivity();
                AcSourceInfo sourceInfo5 = fragment.getSourceInfo();
                viewModel6.getClass();
                // The setting-click trace carries its event code plus the current time in
                // milliseconds as a string. The service-button event follows, and the family route
                // opens only after sign-in succeeds.
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AccountUtils.buildUserSettingClickParams("10006000008", String.valueOf(System.currentTimeMillis())));
                Map<String, String> params6 = AppHelper.buildServiceBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo5, null, params6);

                if (viewModel6.ensureSignedIn(activity2, sourceInfo5)) {
                    Postcard build2 = ARouter.getInstance().build("/family/home");
                    build2.navigation(activity2);
                    return;
                }
                return;
            case -304:
                UserCenterViewModel viewModel7 = fragment.mUserInfoViewModel;
                FragmentActivity activity3 = fragment.requireActivity();
                AcSourceInfo sourceInfo6 = fragment.getSourceInfo();
                viewModel7.getClass();
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AccountUtils.buildUserSettingClickParams("10006000007", String.valueOf(System.currentTimeMillis())));
                Map<String, String> params7 = AppHelper.buildServiceBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo6, null, params7);

                if (viewModel7.ensureSignedIn(activity3, sourceInfo6)) {
                    // Unlike -311, the red point here is hidden only after sign-in succeeds.
                    viewModel7.redPointViewModel.setInvisible(itemBean.nodeId);
                    String string = activity3.getString(R.string.ac_string_userinfo_mba_alert_common);
                    String string2 = activity3.getString(R.string.ac_string_userinfo_findphone_title);
                    // The common alert template receives the find-phone title for both of its
                    // arguments.
                    String format = String.format(string, string2, string2);
                    // OutsideApk is built around the find-phone package constant.
                    // FindPhoneDialogListener receives the outcome, together with the view model
                    // and activity.
                    new OutsideApk.Builder(activity3)
                            .setAppName(itemBean.title)
                            .setMessage(format)
                            .forceEnabled(PackageConstant.HT_FINDPHONE_PKGNAME)
                            .resultCallback(new FindPhoneDialogListener(viewModel7, activity3))
                            .build().launch();
                    return;
                }
                return;
            case -303:
                UserCenterViewModel viewModel8 = fragment.mUserInfoViewModel;
                FragmentActivity activity4 = fragment.requireActivity();
                AcSourceInfo sourceInfo7 = fragment.getSourceInfo();
                viewModel8.getClass();
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AccountUtils.buildUserSettingClickParams("10006000006", String.valueOf(System.currentTimeMillis())));
                Map<String, String> params8 = AppHelper.buildServiceBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo7, null, params8);

                if (viewModel8.ensureSignedIn(activity4, sourceInfo7)) {
                    viewModel8.redPointViewModel.setInvisible(itemBean.nodeId);
                    // This follows the same pattern as -304, using the cloud title twice.
                    // CloudDialogListener also receives the tapped item.
                    String format2 = String.format(activity4.getString(R.string.ac_string_userinfo_mba_alert_common), activity4.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title), activity4.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                    new OutsideApk.Builder(activity4)
                            .setAppName(itemBean.title)
                            .setMessage(format2)
                            .forceEnabled(PackageConstant.HT_CLOUD_PKGNAME)
                            .resultCallback(new CloudDialogListener(viewModel8, activity4, itemBean))
                            .build().launch();
                    return;
                }
                return;
            case -302:
                UserCenterViewModel viewModel9 = fragment.mUserInfoViewModel;
                AcSourceInfo sourceInfo8 = fragment.getSourceInfo();
                viewModel9.getClass();
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AccountUtils.buildUserSettingClickParams("10006000005", String.valueOf(System.currentTimeMillis())));
                // There is no sign-in gate in this branch. The red point is hidden and three
                // events are recorded before the URL is queried.
                viewModel9.redPointViewModel.setInvisible(itemBean.nodeId);

                // An initial capacity of 6 matches the six entries put below.
                Map<String, String> params9 = new HashMap<>(6);
                params9.put("event_id", "click");
                params9.put("login_safe", "true");
                params9.put("login_status", "true");
                params9.put("from_log_tag", "true");
                params9.put("type", "click");
                params9.put("log_tag", "login_safe");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(params9));

                Map<String, String> params10 = AppHelper.buildAbilityBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo8, null, params10);

                // The result is observed by UserCenterDataObserver in mode 1; onResult uses mode 0
                // for the user-info query.
                AccountModule.AccountModuleHolder.INSTANCE.queryUrl(sourceInfo8, "securityCenterLoginUrl").observe(fragment, new UserCenterDataObserver(fragment, 1));
                return;
            case -301:
                UserCenterViewModel viewModel10 = fragment.mUserInfoViewModel;
                Context context3 = fragment.requireActivity();
                AcSourceInfo sourceInfo9 = fragment.getSourceInfo();
                viewModel10.getClass();
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(AccountUtils.buildUserSettingClickParams("10006000004", String.valueOf(System.currentTimeMillis())));
                viewModel10.redPointViewModel.setInvisible(itemBean.nodeId);

                // The detail screen opens only when signed in. The ability-click event below is
                // tracked in either case, and the red point above was already hidden.
                if (viewModel10.ensureSignedIn(context3, sourceInfo9)) {
                    context3.startActivity(new android.content.Intent(context3, AcUserInfoDetailActivity.class));
                }
                Map<String, String> params11 = AppHelper.buildAbilityBtnClickEvent(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo9, null, params11);
                return;
            case -300:
                UserCenterViewModel viewModel11 = fragment.mUserInfoViewModel;
                FragmentActivity activity5 = fragment.requireActivity();
                AcSourceInfo sourceInfo10 = fragment.getSourceInfo();
                viewModel11.getClass();
                // The node is looked up by a fixed key, not by the tapped item's nodeId. A missing
                // node logs and returns before any tracking.
                AcRedPointResponse.RedPointNode redPointNode = RedPointStore.StoreHolder.INSTANCE.getRedPointNode("id_reddot_message_item");
                if (redPointNode == null) {
                    Logger2.info("AcUserCenterViewModel", "jumpMessageItem redPointNode == null");
                    return;
                }
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                String redPointNodeId = redPointNode.nodeId;
                // The id is built by string concatenation. For example, nodeId "n1" and userScope
                // 2 give "n12".
                String redPointId = redPointNode.nodeId + redPointNode.userScope;

                Map<String, String> params12 = CallbackHelper.createMap("event_id", "msg_bar_click", 8, "type", "click");
                params12.put("event_result", "page");
                params12.put("page_mode", "native_page");
                params12.put("node_id", redPointNodeId);
                params12.put("redpoint_id", redPointId);
                // is_redpoint is fixed at "1" here, not taken from itemBean.hasReddot.
                params12.put("is_redpoint", "1");
                params12.put("log_tag", "self_page");
                Map<String, String> unmodifiableMap = Collections.unmodifiableMap(params12);

                tracker.track(sourceInfo10, null, unmodifiableMap);
                // The link comes from the stored node's linkContent. When it is null, the red
                // point stays visible and no sign-in is attempted.
                AcLinkInfoResponse.LinkDetail realLinkInfo = LinkInfoHelp.getLinkInfoFromAccount(activity5, redPointNode.linkContent);
                if (realLinkInfo == null) {
                    Logger2.info("AcUserCenterViewModel", "jumpMessageItem realLinkInfo == null");
                    return;
                } else if (viewModel11.ensureSignedIn(activity5, sourceInfo10)) {
                    // This uses the static setInvisible keyed by the same fixed id, and hides the
                    // point only just before the jump.
                    RedPointViewModel.setInvisible("id_reddot_message_item");
                    LinkInfoHelp.jumpLinkInfo(activity5, realLinkInfo);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Acts only when the fragment is added, not detached, not being removed and still has a view,
     * so the observer is never attached to a fragment that is being torn down. Any result other
     * than -327001 is ignored. On a match, user info is queried again and delivered to
     * UserCenterDataObserver in mode 0.
     */
    @Override // com.jalrovik.avatar3.AvatarPickerFragment.OnPickResultListener
    public void onResult(int result) {
        UserCenterFragment fragment = this.fragment;
        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving() && fragment.getView() != null && result == -327001) {
            fragment.mServiceViewModel.getClass();
            UserInfoHelper.queryUserInfoLiveData().observe(fragment, new UserCenterDataObserver(fragment, 0));
        }
    }
}
