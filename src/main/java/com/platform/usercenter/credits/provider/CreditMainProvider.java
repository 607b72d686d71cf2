/*
 * Exposes credit features to other modules through a routed provider. init sets up dependency
 * injection once, openCredit launches the credit market screen with extras built from the caller's
 * bundle, and openCreditUrl passes a URL and method to UrlOpener.
 */
package com.platform.usercenter.credits.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.common.DiInitializer;
import com.jalrovik.component.ComponentHolder;
import com.jalrovik.repository.CreditRepository;
import com.jalrovik.helper.UrlOpener;
import com.torlevex.usercenter.api.provider.ICreditProvider;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;

@Route(name = "积分对外接口", path = "/Credit/mainProvider")
public class CreditMainProvider implements ICreditProvider {
	/**
	 * Stops repeated init calls from injecting again, though DiInitializer.init still runs on
	 * every call.
	 */
	private boolean injected;

	public CreditRepository creditService;

	@Override public void init(final Context context) {
		DiInitializer.init();
		if (!injected) {
			ComponentHolder.getInstance().getComponent().inject(this);
			injected = true;
		}
	}

	@Override public void openCredit(final Context context,
			final String action,
			Bundle bundle
	) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		Intent intent = new Intent(context, CreditMarketNewActivity.class);
		// The bundle's "action" key becomes the intent action, while the action parameter is
		// stored under "url".
		String creditAction = bundle.getString("action");
		if (!TextUtils.isEmpty(creditAction)) {
			intent.setAction(creditAction);
		}
		if (!TextUtils.isEmpty(action)) {
			bundle.putString("url", action);
		}
		// Starting an activity from a non-Activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		// Set after the caller's extras are read, so it overrides any value the caller passed
		// under this key.
		bundle.putBoolean("extra_key_is_market_first_load", true);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override public void openCreditUrl(final Context context, @NonNull String creditUrl,
			String method
	) {
		UrlOpener.open(context, creditUrl, method);
	}
}
