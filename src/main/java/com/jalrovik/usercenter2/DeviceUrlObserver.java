/*
 * Opens the online device page in the account web view when a URL arrives from the observed
 * LiveData; an empty or null value is ignored.
 */
package com.jalrovik.usercenter2;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.platform.account.acwebview.api.AccountWebViewManager;

public final class DeviceUrlObserver implements Observer {
   public final UserCenterFragment fragment;
   public DeviceUrlObserver(UserCenterFragment userCenterFragment) {
      this.fragment = userCenterFragment;
   }

   @Override
   public final void onChanged(Object result) {
      String url = (String) result;
      if (!TextUtils.isEmpty(url)) {
         Logger2.info("AcUserCenterFragment", "get online device url success");
         // requireActivity needs the fragment to be attached at the moment the value is delivered.
         AccountWebViewManager.openWebViewWithCallback(this.fragment.requireActivity(), url, null);
      }
   }
}
