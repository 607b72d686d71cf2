/*
 * Router service contract for feedback features; it adds no methods to IProvider.
 */
package com.platform.usercenter.feedback.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFeedbackProvider extends IProvider {
}
