/*
 * Declares the password change from an old password for a given user name.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.support.net.bean.AcApiResponse;

public interface ISettingUserInfoRepository {
    /**
     * 修改密码
     */
    AcApiResponse<String> updateUserLoginPasswordByOldPwd(String userName, String oldPassword,
                                                          String newPassword, String confirmPassword);
}
