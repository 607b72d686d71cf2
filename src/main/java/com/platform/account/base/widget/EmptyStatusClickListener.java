/*
 * Click listener holding one status page; its handler reads the default status constant and the
 * page reference but changes no state.
 */
package com.platform.account.base.widget;

import android.view.View;

public final class EmptyStatusClickListener implements View.OnClickListener {
	public final COUIEmptyStatusPage statusPage;
	
	public EmptyStatusClickListener(COUIEmptyStatusPage view) {
		this.statusPage = view;
	}

	@Override
	public void onClick(View v) {
		int defaultStatus = COUIEmptyStatusPage.DEFAULT_STATUS;
		statusPage.getClass();
	}
}
