/*
 * Starts a Line login by adding a LineFragment to the given activity and exposes the login outcome
 * as LiveData. Each login call creates a fresh loginResult holder, which is also exposed through
 * getLoginResult and setLoginResult. The returned LiveData maps every AuthorizedBean result posted
 * to that holder into a ThirdPartyBean resource. Logout involves no fragment and reports success
 * right away.
 */
package com.platform.usercenter.account.ln;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.ln.fragment.LineFragment;
import com.platform.usercenter.account.third.ThirdClient;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;


public final class LineThirdParty implements ThirdClient.IThirdParty {
	private MutableLiveData<Resource<AuthorizedBean>> loginResult;

	public LineThirdParty(Context context) {
	}

	@Override
	public LiveData<Resource<ThirdPartyBean>> login(FragmentActivity activity) {
		// A new holder per call means observers of an earlier login's LiveData do not receive this
		// login's results.
		loginResult = new MutableLiveData<>();
		FragmentManager fragmentMgr = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentMgr.beginTransaction();
		// The fragment is added by tag only, with no container view.
		transaction.add(new LineFragment(), LineFragment.Companion.getTAG());
		transaction.commit();
		MutableLiveData<Resource<AuthorizedBean>> loginResult = this.loginResult;
		// Status, code and message are copied as they are; data is wrapped in a ThirdPartyBean
		// only when present, so a result without data maps to a resource with null data.
		LiveData<Resource<ThirdPartyBean>> data = Transformations.map(loginResult,
				input -> input.data == null
						? new Resource<ThirdPartyBean>(input.status, null, input.code, input.message)
						: new Resource<ThirdPartyBean>(input.status, new ThirdPartyBean(input.data), input.code, input.message));
		return data;
	}

	@Override
	public void release() {
		ThirdClient.IThirdParty.DefaultImpls.release(this);
	}

	@Override
	public LiveData<Resource<ThirdPartyBean>> logout(FragmentActivity activity) {
		return new LineThirdParty$logout$1();
	}

	public final MutableLiveData<Resource<AuthorizedBean>> getLoginResult() {
		return this.loginResult;
	}

	public final void setLoginResult(MutableLiveData<Resource<AuthorizedBean>> loginResult) {
		this.loginResult = loginResult;
	}
}
