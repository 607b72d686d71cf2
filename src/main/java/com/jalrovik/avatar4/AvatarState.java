/*
 * Callback contract for login status and avatar load results; isActive and update forward to
 * isLoggedIn and onAvatarLoaded by default.
 */
package com.jalrovik.avatar4;

import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

public interface AvatarState {

   // 登录状态
   boolean isLoggedIn();

   // 加载响应
   void onAvatarLoaded(AcApiResponse<AcAvatarResponse> response);

   default boolean isActive() { return isLoggedIn(); }

   default void update(AcApiResponse<AcAvatarResponse> response) { onAvatarLoaded(response); }
}
