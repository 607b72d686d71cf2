package com.platform.usercenter.account.configcenter.data.entity;

import androidx.annotation.Keep;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;

/**
 * One row of the domain score config (C1001): a web domain and the security score its pages get
 * for calling JS APIs. The list is handed to the web container as JSON, so the field names are
 * the JSON keys it reads.
 */
@Keep
public class CloudConfigDomainScoreEntity {
    @FieldIndex(index = 1)
    public String domain;
    @FieldIndex(index = 2)
    public int score;
}
