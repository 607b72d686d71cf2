/*
 * Handles the system back action for the user center fragment by finishing its host activity. When
 * that activity is shown embedded, the whole task is first moved to the background.
 */
package com.jalrovik.usercenter2;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui3.WindowUtils;

public final class BackPressCallback extends OnBackPressedCallback {
   public final UserCenterFragment fragment;
   public BackPressCallback(UserCenterFragment userCenterFragment) {
      // Passing true registers the callback as enabled, so it intercepts back presses as soon as
      // it is added.
      super(true);
      this.fragment = userCenterFragment;
   }

   @Override
   public final void handleOnBackPressed() {
      UserCenterFragment userCenterFragment = this.fragment;
      // A detached fragment has no activity and requireActivity would throw, so the press is
      // consumed with no action.
      if (!userCenterFragment.isAdded()) {
         return;
      }
      Intent intent = userCenterFragment.requireActivity().getIntent();
      // This intent flag is only logged and does not change which path runs.
      boolean booleanExtra = intent.getBooleanExtra("settings:oplus_from_main_page", false);
      boolean isInMagicWindow = WindowUtils.isActivityEmbedded(userCenterFragment.requireActivity());
      Logger2.info("AcUserCenterFragment", "fromSettingPage=" + booleanExtra + ",isActivityEmbedded=" + isInMagicWindow);
      if (isInMagicWindow) {
         userCenterFragment.requireActivity().moveTaskToBack(true);
      }
      userCenterFragment.requireActivity().finish();
   }
}
