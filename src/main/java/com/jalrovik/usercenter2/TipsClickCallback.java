/*
 * Handles a click on the tips header item of the user center list. When a user is known and tips
 * data is cached, it may open the tip's URL, then stores the tip's update time under a per-user
 * preference key, clears the cache and asks the view model to refresh the tips UI. The boolean
 * argument only decides whether the web page opens; the rest runs either way.
 */
package com.jalrovik.usercenter2;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.usercenter3.UserCenterAdapter;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;

public final class TipsClickCallback implements UserCenterAdapter.OnHeaderItemClickListener {
   public final UserCenterFragment fragment;
   public TipsClickCallback(UserCenterFragment userCenterFragment) {
      this.fragment = userCenterFragment;
   }

   public final void dealWithClickAction(boolean z) {
      UserCenterFragment userCenterFragment = this.fragment;
      UserCenterViewModel userCenterViewModel = userCenterFragment.mUserInfoViewModel;
      Context requireContext = userCenterFragment.requireContext();
      String ssoid = userCenterFragment.mUserInfoViewModel.getSsoid();
      userCenterViewModel.getClass();
      // Without an ssoid there is no account to key the preference on, so nothing is stored and
      // the cache stays in place.
      if (TextUtils.isEmpty(ssoid)) {
         AuthBridge.logInfoBoolean("dealWithClickAction ssoid isEmpty, needOpenH5Page:", "AcUserCenterViewModel", z);
         return;
      }
      AcTipsDataResponse acTipsDataResponse = userCenterViewModel.helper.cachedTipsData;
      // Null cached data means no tip is pending, for example after an earlier click already
      // cleared it below.
      if (acTipsDataResponse == null) {
         AuthBridge.logInfoBoolean("dealWithClickAction tipsData is null , needOpenH5Page:", "AcUserCenterViewModel", z);
         return;
      }
      // An empty URL only logs, and execution still falls through so the tip is recorded as seen.
      if (z) {
         if (TextUtils.isEmpty(acTipsDataResponse.getUrl())) {
            Logger2.info("AcUserCenterViewModel", "dealWithClickAction tipsData.getUrl() isEmpty");
         } else {
            AccountWebViewManager.openWebView2(requireContext, acTipsDataResponse.getUrl(), null);
         }
      }
      // The key combines the ssoid with a fixed suffix, so each account keeps its own last-seen
      // update time.
      PreferenceUtils.put(requireContext, StringUtils2.concat(ssoid, "_last_agreement_updates_time"), acTipsDataResponse.getUpdateTime());
      Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByTips");
      // Clearing the cache before the refresh means the refresh sees no pending tip, and a
      // repeated click returns early at the null check above.
      userCenterViewModel.helper.cachedTipsData = null;
      userCenterViewModel.refreshUiByTips(requireContext);
   }
}
