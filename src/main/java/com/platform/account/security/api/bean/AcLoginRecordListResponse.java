/*
 * Response holder whose public loginRecords field carries the login record entities as a list.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

import java.util.List;

@Keep
public class AcLoginRecordListResponse {
    public List<LoginRecordEntity> loginRecords;
}
