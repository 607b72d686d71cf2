package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * Base of the usercenter request beans: the bizk and timestamp fields and the MD5 sign over the
 * bean's fields come from {@link BaseBizkRequestBean}; subclasses call {@code sign(this)} once all
 * their fields are set.
 */
@Keep
public abstract class BaseRequestBean<T extends BaseRequestBean<T>> extends BaseBizkRequestBean<T> {
}
