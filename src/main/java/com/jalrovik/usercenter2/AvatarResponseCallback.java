/*
 * Reacts to the result of an avatar request for the user center fragment. Its isLoggedIn answer is
 * simply whether the fragment is attached. A response with a non-empty avatar, a non-empty
 * background or both makes it subscribe again to the user info LiveData, with the fragment as
 * lifecycle owner, so the page shows the new data. A background first records a creation-success
 * statistics event.
 */
package com.jalrovik.usercenter2;

import android.text.TextUtils;

import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.userinfo.UserInfoHelper;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AvatarResponseCallback implements AvatarState {
   public final UserCenterFragment fragment;
   public AvatarResponseCallback(UserCenterFragment userCenterFragment) {
      this.fragment = userCenterFragment;
   }

   @Override
   public final boolean isLoggedIn() {
      // The result comes only from whether the fragment is currently added to an activity.
      return this.fragment.isAdded();
   }

   @Override
   public final void onAvatarLoaded(AcApiResponse<AcAvatarResponse> acApiResponse) {
      Logger2.debug("AcUserCenterFragment", "receive setAvater");
      // A null response or null data is ignored. The avatar and bg fields are checked separately,
      // so a response with both set starts two user info subscriptions.
      if (acApiResponse != null && acApiResponse.data != null) {
         UserCenterFragment userCenterFragment = this.fragment;
         int i2 = 4;
         if (!TextUtils.isEmpty(acApiResponse.data.avatar)) {
            Logger2.debug("AcUserCenterFragment", "receive setAvater,  avatar = " + acApiResponse.data.avatar);
            userCenterFragment.mServiceViewModel.getClass();
            // Using the fragment as owner ties this subscription to the fragment's lifecycle, so
            // the dispatcher stops getting updates once the fragment is destroyed.
            UserInfoHelper.queryUserInfoLiveData().observe(userCenterFragment, new ResultDispatcher2(i2, this));
         }
         if (!TextUtils.isEmpty(acApiResponse.data.bg)) {
            Logger2.debug("AcUserCenterFragment", "receive setOmojiBg,  omojiBgWebp = " + acApiResponse.data.bg);
            HashMap hashMap = new HashMap(4);
            hashMap.put("event_id", "create_success");
            hashMap.put("type", "view");
            hashMap.put("text", "omoji_bg_my_omoji");
            hashMap.put("log_tag", "omoji_expression");
            // The event map is wrapped as read-only before it is handed to the tracker, tagged
            // with the fragment's source info.
            Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(hashMap);
            String str = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.instance.track(userCenterFragment.getSourceInfo(), null, unmodifiableMap);
            userCenterFragment.mServiceViewModel.getClass();
            // Same subscription as the avatar branch, so the background change also reaches the
            // user info display.
            UserInfoHelper.queryUserInfoLiveData().observe(userCenterFragment, new ResultDispatcher2(i2, this));
         }
      }
   }
}
