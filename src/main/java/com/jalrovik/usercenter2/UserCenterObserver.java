/*
 * Receives LiveData values for the user center fragment and acts on them by kind. Kind 0 takes an
 * AcUserInfo and may open the avatar page for a launch that asks for it. Kind 1 takes a String URL
 * and opens the message center. Any other kind takes a Boolean login-state change and observes
 * user info again. The fragment must be attached for kinds 0 and 1 to act.
 */
package com.jalrovik.usercenter2;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar2.AvatarManager;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.userinfo.UserInfoHelper;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

public final class UserCenterObserver implements Observer {
   public final int kind;
   public final UserCenterFragment fragment;
   public UserCenterObserver(UserCenterFragment fragment, int i) {
      this.kind = i;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object result) {
      UserCenterFragment f = this.fragment;
      switch (this.kind) {
         case 0:
            AcUserInfo acUserInfo = (AcUserInfo) result;
            // The checks below need the activity, so a detached fragment stops here.
            if (!f.isAdded()) {
               Logger2.info("AcUserCenterFragment", "fragment not add~~");
               return;
            }
            UserCenterViewModel userCenterViewModel = f.mUserInfoViewModel;
            FragmentActivity requireActivity = f.requireActivity();
            userCenterViewModel.getClass();
            Intent intent = requireActivity.getIntent();
            // The avatar page opens only when the launching intent has a non-empty pageType equal
            // to change_avatar and the fragment is not rebuilt. Every other case logs or returns
            // without effect.
            if (intent == null) {
               Logger2.error("AcUserCenterViewModel", "intent is null~~");
               return;
            } else if (!intent.hasExtra("pageType")) {
               Logger2.error("AcUserCenterViewModel", "not have page type~~");
               return;
            } else if (f.isRebuild) {
               Logger2.error("AcUserCenterViewModel", "isRebuild = " + f.isRebuild);
               return;
            } else {
               String stringExtra = intent.getStringExtra("pageType");
               if (TextUtils.isEmpty(stringExtra)) {
                  Logger2.error("AcUserCenterViewModel", "page is null~~");
                  return;
               }
               stringExtra.getClass();
               if (stringExtra.equals("change_avatar")) {
                  // Opens the avatar view or preview with the fragment's item click listener and
                  // the nav_main container id, labelled as coming from ExternalPage.
                  AvatarManager.showAvatarOrPreview(requireActivity, f.itemClickListener, "ExternalPage", acUserInfo, R.id.nav_main);
                  return;
               }
               return;
            }
         case 1:
            String str = (String) result;
            f.getClass();
            // The URL must be non-empty and the fragment attached, since requireActivity throws on
            // a detached fragment.
            if (!TextUtils.isEmpty(str) && f.isAdded()) {
               Logger2.info("AcUserCenterFragment", "get message center url success");
               AccountWebViewManager.openWebViewWithCallback(f.requireActivity(), str, null);
               return;
            }
            return;
         default:
            Boolean bool = (Boolean) result;
            f.getClass();
            Logger2.debug("AcUserCenterFragment", "收到登录态变化监听");
            f.mServiceViewModel.getClass();
            // The Boolean value itself is not read. Any change observes user info again with the
            // view lifecycle owner, so that observer is removed when the fragment's view is
            // destroyed.
            UserInfoHelper.queryUserInfoLiveData().observe(f.getViewLifecycleOwner(), new UserInfoObserver(f, 1));
            return;
      }
   }
}
