package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.common.business.GlobalReqPackageManager;

/**
 * Request of the older signing path ({@link BaseOldRequestBean#signOld}) that also names the
 * package the request is made for; the package is one of the signed fields.
 */
@Keep
public abstract class BaseOldPackageRequest<T extends BaseOldPackageRequest<T>> extends BaseOldRequestBean<T> {

    /**
     * The app that opened the user center in the current task, or the user center itself; read
     * when the bean is created.
     */
    public String appPackage = GlobalReqPackageManager.getInstance().getPackageName();
}
