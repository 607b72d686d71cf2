package com.platform.usercenter.account.configcenter.data.entity;

import androidx.annotation.Keep;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;

/**
 * One row of the normal white list config: a deep link package, a scan domain and a gray domain;
 * an empty or "0" column means the row has no entry of that kind.
 */
@Keep
public class CloudConfigWhiteEntity {
    @FieldIndex(index = 1)
    public String dplinkWhitePkg;
    @FieldIndex(index = 2)
    public String scanDomain;
    @FieldIndex(index = 3)
    public String grayDomain;
}
