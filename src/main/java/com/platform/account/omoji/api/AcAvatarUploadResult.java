/*
 * Callback that receives the avatar update result as UpdateAvatarData through onResult.
 */
package com.platform.account.omoji.api;

import com.platform.account.userinfo.data.UpdateAvatarData;

public interface AcAvatarUploadResult {
    void onResult(UpdateAvatarData updateAvatarData);
}
