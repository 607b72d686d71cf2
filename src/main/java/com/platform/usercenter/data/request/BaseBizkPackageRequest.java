package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Bizk-signed request that carries the package it is made for; the bizk, timestamp and
 * {@code appPackage} fields all go into the sign made by {@code sign(this)}.
 */
@Keep
public abstract class BaseBizkPackageRequest<T extends BaseBizkPackageRequest<T>> extends BasePackageRequest<T> {
}
