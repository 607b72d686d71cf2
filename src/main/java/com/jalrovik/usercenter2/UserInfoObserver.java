/*
 * Reacts to user record updates for the user center fragment, with the handling fixed by the kind
 * given at construction. Kind 0 is the initial pass. It stores the record and refreshes the page,
 * applies avatar or background paths passed in the activity intent, loads help config, reports a
 * pending settings red dot, queues an account task, and finally subscribes to the view model's
 * user info. Kind 1 only stores the record and refreshes. Any other kind sets up the
 * operate-dialog view model the first time a started update arrives, and rebuilds the menu items
 * on every update.
 */
package com.jalrovik.usercenter2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.module.AccountModule;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.country.DispatchRunnable;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.operatedialog.ResaleDialogCallback;
import com.jalrovik.operatedialog.ResaleDialogViewModel;
import com.jalrovik.passkey3.VerifyResultCallback;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task.RedPointStore;
import com.jalrovik.task.RedPointViewModel;
import com.jalrovik.tasks.TaskRunnable;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.util.Collections;
import java.util.Map;

public final class UserInfoObserver implements Observer {
    public final int kind;
    public final UserCenterFragment fragment;

    public UserInfoObserver(UserCenterFragment userCenterFragment, int i) {
        this.kind = i;
        this.fragment = userCenterFragment;
    }

    @Override // com.jalrovik.observer.ResultCallback
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                UserCenterFragment fragment = this.fragment;
                // The record is assigned before refreshData, so the refresh reads it.
                fragment.mUserInfoViewModel.userInfo = acUserInfo;
                fragment.refreshData();
                Intent intent = fragment.requireActivity().getIntent();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                // Intent hand-offs apply only to a signed-in user. Each extra is reset to "" after
                // use, so a later onChanged reading the same activity intent finds it empty and
                // does not apply it twice.
                if (fragment.mUserInfoViewModel.isLoggedIn()) {
                    try {
                        String stringExtra = intent.getStringExtra("headicon");
                        if (!TextUtils.isEmpty(stringExtra)) {
                            Logger2.info("AcUserCenterFragment", "omoji  setAvatar");
                            Bundle bundle = new Bundle();
                            bundle.putString("key_start_type", "change_avatar");
                            bundle.putString("path", stringExtra);
                            fragment.moduleManager.startFromBundle(bundle);
                            intent.putExtra("headicon", "");
                        }
                    } catch (Exception ignored) {
                    }
                    // The background extra is read in its own try. A failure while reading it
                    // leaves it null and skips the change, regardless of what happened in the
                    // avatar step above.
                    String stringExtra;
                    try {
                        stringExtra = intent.getStringExtra("account_bg");
                    } catch (Exception ignored) {
                        stringExtra = null;
                    }
                    if (!TextUtils.isEmpty(stringExtra)) {
                        Logger2.info("AcUserCenterFragment", "omoji setOmojiBg");
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("key_start_type", "change_bg");
                        bundle2.putString("path", stringExtra);
                        fragment.moduleManager.startFromBundle(bundle2);
                        intent.putExtra("account_bg", "");
                    }
                }
                // Help config is loaded for the help home page and delivered to UserCenterCallback
                // kind 1, with the fragment as lifecycle owner.
                AcFeedbackHelper.SingletonHolder.instance.loadFeedbackConfig(fragment.getContext(), "helpHome").observe(fragment, new UserCenterCallback(fragment, 1));
                fragment.mOmojiViewModel.getClass();

                // If the settings entry still has a red dot, this pass reports a red-dot click
                // with the store's current red-point id and then hides that dot.
                if (!TextUtils.isEmpty("id_reddot_setting") && RedPointStore.StoreHolder.INSTANCE.hasRedPoint("id_reddot_setting")) {

                    String redPointId;
                    redPointId = RedPointStore.getRedPointId();
                    Map<String, String> params = CallbackHelper.createMap("event_id", "account_redpoint_click", 6, "type", "click");
                    params.put("event_result", "page");
                    params.put("node_id", "id_reddot_setting");
                    params.put("redpoint_id", redPointId);
                    params.put("log_tag", "set_entry");
                    Map<String, String> unmodifiableParams = Collections.unmodifiableMap(params);
                    StatisticsTracker.TrackerHolder.INSTANCE.track(fragment.getSourceInfo(), null, unmodifiableParams);
                    fragment.mOmojiViewModel.getClass();
                    RedPointViewModel.setInvisible("id_reddot_setting");
                }
                AccountModule accountModule = AccountModule.AccountModuleHolder.INSTANCE;

                accountModule.getClass();
                // The account task is handed to the push registry's executor instead of running
                // inline in this callback.
                AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new TaskRunnable(17, accountModule));

                // After the fragment is rebuilt, an avatar picker that survived is found by its
                // class-name tag and given the fragment's listener again, so its result still
                // reaches this page.
                if (fragment.isRebuild) {
                    AvatarPickerFragment avatarPickerFragment = (AvatarPickerFragment) fragment.getParentFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
                    if (avatarPickerFragment != null) {
                        avatarPickerFragment.resultListener = fragment.itemClickListener;
                    }
                }
                // Subscribed last, with the view lifecycle owner. Later changes go to
                // UserCenterObserver kind 0, and the subscription ends when the view is destroyed.
                fragment.mUserInfoViewModel.userInfoLiveData.observe(fragment.getViewLifecycleOwner(), new UserCenterObserver(fragment, 0));
                return;
            // Kind 1 updates the record and refreshes without any of kind 0's one-time setup.
            case 1:
                AcUserInfo acUserInfo2 = (AcUserInfo) obj;
                UserCenterFragment fragment2 = this.fragment;
                fragment2.mUserInfoViewModel.userInfo = acUserInfo2;
                fragment2.refreshData();
                return;
            default:
                AcUserInfo acUserInfo3 = (AcUserInfo) obj;
                UserCenterFragment fragment3 = this.fragment;
                fragment3.getClass();
                Logger2.debug("AcUserCenterFragment", "收到用户信息变化监听");
                // Dialog setup needs a non-null record and a fragment at least in the STARTED
                // state. Otherwise only the menu is rebuilt.
                if (acUserInfo3 != null && fragment3.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    Logger2.info("AcUserCenterFragment", "updateDialogConfig");
                    OperateDialogHelper operateDialogHelper = fragment3.pageTracker;
                    AcSourceInfo sourceInfo2 = fragment3.getSourceInfo();
                    operateDialogHelper.getClass();

                    // The helper creates and observes its view model only once. Later updates find
                    // it already set and skip this block, so observers are not attached again.
                    if (operateDialogHelper.viewModel == null) {
                        Logger2.info("AcOperaDialogAgent", "mOperateDialogViewModel == null");
                        operateDialogHelper.viewModel = (ResaleDialogViewModel) ViewModelProviders.of(fragment3).get(ResaleDialogViewModel.class);
                        operateDialogHelper.viewModel.configResult.observe(fragment3.getViewLifecycleOwner(), new VerifyResultCallback(2, operateDialogHelper, fragment3, sourceInfo2));
                        operateDialogHelper.viewModel.visibleResult.observe(fragment3.getViewLifecycleOwner(), new ResaleDialogCallback(operateDialogHelper, fragment3, sourceInfo2));
                        ResaleDialogViewModel resaleDialogViewModel = operateDialogHelper.viewModel;
                        FragmentActivity requireActivity = fragment3.requireActivity();
                        resaleDialogViewModel.getClass();
                        // The config request is submitted only after both observers are attached,
                        // so any result it posts reaches them.
                        AcPushRegistry.ExecutorHolder.INSTANCE.executorService.submit(new DispatchRunnable(11, resaleDialogViewModel, requireActivity, sourceInfo2));
                    }
                }
                // Runs for every update of this kind, including null records and updates that
                // arrive before the fragment has started.
                fragment3.updateMenuItems();
                return;
        }
    }
}
