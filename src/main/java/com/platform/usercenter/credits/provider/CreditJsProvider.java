/*
 * Registers at the /Credit/jsProvider route; init is empty, so loading it has no side effects.
 */
package com.platform.usercenter.credits.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torlevex.usercenter.api.provider.ICreditJsProvider;

@Route(name = "js方法，积分相关业务", path = "/Credit/jsProvider")
public class CreditJsProvider implements ICreditJsProvider {
	@Override public void init(Context context) {

	}
}
