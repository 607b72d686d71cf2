/*
 * Declares the provider that opens feedback from a given Activity.
 */
package com.platform.usercenter.common.api;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface IFeedbackProvider extends IProvider {
    void openFeedback(Activity activity);
}
