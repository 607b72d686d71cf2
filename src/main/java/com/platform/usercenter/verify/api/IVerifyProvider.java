package com.platform.usercenter.verify.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Metadata;

/**
 * Marker interface that lets the verify module expose a provider through the ARouter service
 * lookup; it declares no methods of its own.
 */
@Metadata
public interface IVerifyProvider extends IProvider {

}
