/*
 * View model for the SMS login screen that hands the sending of verification codes to a
 * SendValidCodeVMImpl. When it is cleared it unregisters the SmsDownLoginViewModel SMS listener
 * tag and empties the shared SIM card cache.
 */
package com.jalrovik.smslogin;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.login.sendcode.SendValidCodeVM;
import com.jalrovik.login.sendcode.SendValidCodeVMImpl;
import com.jalrovik.account.id.SimCardProvider;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

import java.util.ArrayList;
import java.util.List;

public final class SmsDownLoginViewModel extends LoginRegisterViewModel implements SendValidCodeVM {
	public final MutableLiveData<List<PhoneSimCardBean>> phoneSimCards = new MutableLiveData<>();
	/**
	 * Field initializers run after the superclass constructor, so chainController is read once the
	 * LoginRegisterViewModel constructor has returned.
	 */
	public final SendValidCodeVMImpl smsSender = new SendValidCodeVMImpl(this.chainController);

	public SmsDownLoginViewModel(Application application) {
		super(application);
	}

	@Override
	public final void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean z) {
		this.smsSender.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean, z);
	}

	@Override
	public final SingleLiveEvent getSendResult() {
		// Returns the current event object; resetResults puts a new one in place, so observers
		// must fetch it again afterwards.
		return this.smsSender.sendResult;
	}

	@Override
	public final void resetResults() {
		super.resetResults();
		// A fresh event drops any undelivered send result left from the previous attempt.
		this.smsSender.sendResult = new SingleLiveEvent<>();
	}

	@Override
	public final void onCleared() {
		super.onCleared();
		// Unregisters the same tag that SmsValidCodeCallback accepts.
		DeviceStatusDispatcher.getInstance((Application) getApplication()).unregister("SmsDownLoginViewModel");
		// The cache is static and shared; it is emptied and then set to null so no list outlives
		// this screen.
		ArrayList arrayList = SimCardProvider.cache;
		if (arrayList != null) {
			arrayList.clear();
		}
		SimCardProvider.cache = null;
	}
}
