/*
 * Delivers three kinds of LiveData results into the user center fragment, with the handling picked
 * by the kind fixed at construction. Kind 0 stores a fresh user record in the view model and
 * redraws the UI. Kind 1 opens a returned URL in a web view. Any other kind pushes a new settings
 * list to the adapter. The item-click handler registers this class for kinds 0 and 1.
 */
package com.jalrovik.usercenter2;

import android.text.TextUtils;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.util.List;

public final class UserCenterDataObserver implements Observer {
    public final int kind;
    public final UserCenterFragment fragment;

    public UserCenterDataObserver(UserCenterFragment userCenterFragment, int i) {
        this.kind = i;
        this.fragment = userCenterFragment;
    }

    @Override // com.jalrovik.observer.ResultCallback
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                UserCenterFragment fragment = this.fragment;
                UserCenterViewModel userCenterViewModel = fragment.mUserInfoViewModel;
                fragment.requireContext();
                // The record goes into the view model before refreshUi, so the redraw reads the
                // new data.
                userCenterViewModel.updateLocalUserInfo(acUserInfo);
                fragment.mUserInfoViewModel.refreshUi(fragment.requireContext());
                return;
            case 1:
                String url = (String) obj;
                UserCenterFragment fragment2 = this.fragment;
                fragment2.getClass();
                // A null or empty URL means the lookup gave nothing to open, so a network-error
                // toast is shown through the app-wide context and the tap ends.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(AppContextHolder.Holder.INSTANCE.context, fragment2.getString(R.string.ac_string_network_fail_error_message));
                    Logger2.debug("AcUserCenterFragment", "get url is null");
                } else if (fragment2.isResumed()) {
                    AccountWebViewManager.openWebViewWithCallback(fragment2.requireActivity(), url, null);
                }
                return;
            default:
                List list = (List) obj;
                UserCenterFragment fragment3 = this.fragment;
                String tag = "AcUserCenterFragment";
                StringBuilder sb = new StringBuilder();
                sb.append("diff-- 收到列表更新");
                sb.append(list.size());
                Logger2.debug(tag, sb.toString());
                // The incoming list size is logged first, then the whole list replaces what the
                // adapter holds.
                fragment3.mSettingAdapter.submitList(list);
                return;
        }
    }
}
