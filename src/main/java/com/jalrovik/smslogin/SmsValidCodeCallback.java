/*
 * Listens for SMS codes read by DeviceStatusDispatcher and turns a received code into a
 * GetSmsValidCodeResult posted to the given LiveData. It ignores codes that arrive once the
 * fragment is detached or for another registration tag. It also ignores any code after the first
 * result has been set. An empty code is posted as an SMS fetch failure.
 */
package com.jalrovik.smslogin;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;

public final class SmsValidCodeCallback implements DeviceStatusDispatcher.SmsCodeListener {
	public final SmsDownLoginViewModel viewModel;
	public final PasskeyContext fragment;
	public final ILoginRegisterStartParam loginParam;
	public final MutableLiveData resultData;

	public SmsValidCodeCallback(SmsDownLoginViewModel viewModel, PasskeyContext fragment, ILoginRegisterStartParam iLoginRegisterStartParam, MutableLiveData liveDataResult) {
		this.viewModel = viewModel;
		this.fragment = fragment;
		this.loginParam = iLoginRegisterStartParam;
		this.resultData = liveDataResult;
	}

	@Override
	public final void onSmsCodeReceived(String str, String str2) {
		LiveData liveData = this.resultData;
		ILoginRegisterStartParam iLoginRegisterStartParam = this.loginParam;
		// A detached fragment has no screen to fill, so the code is dropped without posting.
		if (!this.fragment.fragment.isAdded()) {
			LoginLogger.warn("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode fragment is destroy");
			return;
		}
		// Only the SmsDownLoginViewModel tag is handled, and any other tag is just logged.
		if (!str.equals("SmsDownLoginViewModel")) {
			LoginLogger.warn("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode receive other registerTag:".concat(str));
		} else {
			// The first result wins and a later SMS never overwrites it; a value posted but not
			// yet dispatched is not seen by getValue, so two quick arrivals can both post.
			if (liveData.getValue() != null) {
				LoginLogger.info("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode already set result: " + liveData.getValue());
				return;
			} else if (TextUtils.isEmpty(str2)) {
				LoginLogger.warn("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode receive success, but data null");
				((androidx.lifecycle.MutableLiveData) liveData).postValue(new GetSmsValidCodeResult(LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail, "getSmsValidCode receive success, but data null")));
			} else {
				// postValue lets the result be delivered from a thread other than the main one.
				LoginLogger.info("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode auto-fill sms verification code ");
				((androidx.lifecycle.MutableLiveData) liveData).postValue(new GetSmsValidCodeResult(LoginRegisterErrors.success, str2));
			}
		}
	}
}
