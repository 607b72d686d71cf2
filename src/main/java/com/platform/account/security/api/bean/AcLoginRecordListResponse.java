package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

import com.platform.account.security.entity.LoginRecordEntity;

import java.util.List;

@Keep
public class AcLoginRecordListResponse {
    public List<LoginRecordEntity> loginRecords;
}
