package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.common.business.GlobalReqPackageManager;

/**
 * Signed request that also names the package the request is made for: the app that opened the
 * user center in the current task, or the user center itself when it was opened directly
 * ({@link GlobalReqPackageManager#getPackageName()}). The package is one of the signed fields, so
 * subclasses call {@code sign(this)} after setting their own fields, as with {@link BaseRequestBean}.
 */
@Keep
public abstract class BasePackageRequest<T extends BasePackageRequest<T>> extends BaseRequestBean<T> {

    /**
     * Read when the bean is created.
     */
    public String appPackage = GlobalReqPackageManager.getInstance().getPackageName();
}
