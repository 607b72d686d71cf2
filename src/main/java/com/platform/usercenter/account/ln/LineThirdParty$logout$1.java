/*
 * LiveData returned by the Line logout call, which reports success with no data the first time it
 * gets an active observer.
 */
package com.platform.usercenter.account.ln;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.third.data.ThirdPartyBean;

import java.util.concurrent.atomic.AtomicBoolean;


public final class LineThirdParty$logout$1 extends MutableLiveData<Resource<ThirdPartyBean>> {
	private AtomicBoolean started = new AtomicBoolean(false);

	LineThirdParty$logout$1() {
	}

	public final AtomicBoolean getStarted() {
		return this.started;
	}

	public final void setStarted(AtomicBoolean started) {
		this.started = started;
	}

	@Override
	protected void onActive() {
		super.onActive();
		// compareAndSet lets only the first activation emit, so later re-activations keep the
		// existing value instead of posting success again.
		if (this.started.compareAndSet(false, true)) {
			this.setValue(Resource.success(null));
		}

	}
}
