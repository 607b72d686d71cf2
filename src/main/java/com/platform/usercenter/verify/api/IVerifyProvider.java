/*
 * Declares no methods of its own; extending IProvider lets ARouter register verification services.
 */
package com.platform.usercenter.verify.api;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface IVerifyProvider extends IProvider {

}
