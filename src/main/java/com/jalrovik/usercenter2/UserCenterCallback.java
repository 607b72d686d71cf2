/*
 * Observer for the user-center fragment, with kind selecting one of four reactions: a signal that
 * only re-renders, a feedback response that toggles the contact-customer entry, local user info
 * that drives a series of refreshes and remote loads, and an unread count shown on the toolbar
 * message item. Every branch reads or writes state on the same fragment and its
 * UserCenterViewModel, so each acts on what that fragment holds at the moment the value arrives.
 */
package com.jalrovik.usercenter2;

import android.content.Context;
import android.view.MenuItem;

import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import androidx.lifecycle.Observer;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.log.Logger2;
import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.userinfo.UserInfoTask;
import com.jalrovik.userinfo.UserCenterViewModel;

public final class UserCenterCallback implements Observer {
    /**
     * 0 re-renders, 1 handles feedback, 2 handles local user info; any other value is treated as
     * the unread message count.
     */
    public final int kind;
    public final UserCenterFragment userCenterFragment;

    public UserCenterCallback(UserCenterFragment userCenterFragment, int i) {
        this.kind = i;
        this.userCenterFragment = userCenterFragment;
    }

    @Override // com.jalrovik.callback.ResultCallback
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // obj is ignored; the UI is rebuilt from the view model's current state.
                UserCenterFragment userCenterFragment = this.userCenterFragment;
                Logger2.debug("AcUserCenterFragment", "红点接口返回");
                userCenterFragment.mUserInfoViewModel.refreshUi(userCenterFragment.requireContext());
                break;
            case 1:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                UserCenterFragment userCenterFragment3 = this.userCenterFragment;
                // Acts only if the fragment is still added and the response succeeded with data;
                // otherwise nothing changes. The response is kept on the fragment and its display
                // flag is written to contactCustomerEnabled before refreshUi so the rebuild uses
                // it.
                if (userCenterFragment3.isAdded() && acNetResponse != null && acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                    AcFeedbackResponse feedbackResponse = userCenterFragment3.mFeedbackResponse = (AcFeedbackResponse) acNetResponse.getData();
                    UserCenterViewModel feedbackViewModel = userCenterFragment3.mUserInfoViewModel;
                    Context feedbackContext = userCenterFragment3.getContext();
                    boolean displayEnable = feedbackResponse.isDisplayEnable();
                    Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByContactCustomer");
                    feedbackViewModel.contactCustomerEnabled = displayEnable;
                    feedbackViewModel.refreshUi(feedbackContext);
                }
                break;
            case 2:
                UserCenterFragment userCenterFragment2 = this.userCenterFragment;
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                UserCenterViewModel userCenterViewModel = userCenterFragment2.mUserInfoViewModel;
                android.content.Context context = userCenterFragment2.requireContext();
                AcSourceInfo sourceInfo = userCenterFragment2.getSourceInfo();
                Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByLocalUserInfo");
                // The local user info is stored and rendered first; if that leaves no user info
                // while logged in, a UserInfoTask on the shared executor asks the server for it.
                userCenterViewModel.updateLocalUserInfo(acUserInfo);
                userCenterViewModel.refreshUi(context);
                if (userCenterViewModel.userInfo == null && userCenterViewModel.isLoggedIn()) {
                    Logger2.debug("AcUserCenterViewModel", "diff- 本地没有用户信息,请求服务端刷新用户信息");
                    Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByRemoteUserInfo");
                    AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new UserInfoTask(0, context, userCenterViewModel, sourceInfo));
                }
                if (userCenterFragment2.mUserInfoViewModel.isLoggedIn()) {
                    Logger2.debug("AcUserCenterFragment", "登陆后前台刷新");
                    userCenterFragment2.mUserInfoViewModel.refreshAfterLogin(userCenterFragment2.requireContext(), userCenterFragment2.getSourceInfo());
                    // isDataLoaded is cleared before submitting, so SignTaskRunnable kind 7 is
                    // submitted at most once each time the flag is set.
                    if (userCenterFragment2.isDataLoaded) {
                        userCenterFragment2.isDataLoaded = false;
                        UserCenterViewModel userCenterViewModel2 = userCenterFragment2.mUserInfoViewModel;
                        AcSourceInfo safeInfo = userCenterFragment2.getSourceInfo();
                        if (userCenterViewModel2.isLoggedIn()) {
                            AcPushRegistry.ExecutorHolder.INSTANCE.executorService.submit(new SignTaskRunnable(7, userCenterViewModel2, safeInfo));
                        }
                    }
                }
                // isRefreshing is a one-shot flag, reset before syncing so later updates do not
                // sync again unless it is set anew.
                if (userCenterFragment2.isRefreshing) {
                    userCenterFragment2.isRefreshing = false;
                    userCenterFragment2.mUserInfoViewModel.syncUserInfo(userCenterFragment2.requireContext(), userCenterFragment2.getSourceInfo());
                }
                userCenterFragment2.mUserInfoViewModel.refreshServiceList(userCenterFragment2.requireContext(), userCenterFragment2.getSourceInfo());
                // Scans the settings adapter's current list; the first item with id -300 triggers
                // refreshListItem once and stops the scan, and with no such item nothing is
                // refreshed.
                for (AcUserCenterListItemBean bean : (java.util.List<AcUserCenterListItemBean>) userCenterFragment2.mSettingAdapter.differ.getCurrentList()) {
                    if (bean.itemId == -300) {
                        userCenterFragment2.mUserInfoViewModel.refreshListItem(userCenterFragment2.getSourceInfo());
                        break;
                    }
                }
                // Runs last and regardless of login state, using the view model's current ssoid.
                userCenterFragment2.mUserInfoViewModel.loadUserInfo(userCenterFragment2.requireContext(), userCenterFragment2.getSourceInfo(), userCenterFragment2.mUserInfoViewModel.getSsoid());
                break;
            default:
                Integer integer = (Integer) obj;
                UserCenterFragment userCenterFragment4 = this.userCenterFragment;
                // The badge changes only when the toolbar exists and the message item is visible.
                // A count of 1 or more is passed as is, e.g. 3 sets 3, while null, 0 or a negative
                // count passes -1.
                if (userCenterFragment4.mToolbar != null) {
                    MenuItem menuItem = userCenterFragment4.msgMenuItem;
                    if (menuItem != null && menuItem.isVisible()) {
                        if (integer != null && integer.intValue() >= 1) {
                            userCenterFragment4.mToolbar.setRedDot(R.id.msg, integer);
                        } else {
                            userCenterFragment4.mToolbar.setRedDot(R.id.msg, -1);
                        }
                    }
                }
                break;
        }
    }
}
