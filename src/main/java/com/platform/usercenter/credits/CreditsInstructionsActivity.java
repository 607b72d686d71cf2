/*
 * Acts as a pass-through screen that opens the credit market and then closes itself. It picks the
 * page URL and hands it, with the app's package name and business region, to
 * CreditMarketNewActivity, then finishes.
 */
package com.platform.usercenter.credits;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.config.ConfigManager;
import com.jalrovik.env.AppEnvManager;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.qs.WindowHelper;
import com.jalrovik.ym.StatusBarHelper;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;
import com.platform.usercenter.support.ui.BaseCommonActivity;

public class CreditsInstructionsActivity extends BaseCommonActivity {
    /**
     * Uses the configured instructions URL when it is non-empty. Otherwise it builds the default
     * page from the credits host, the current language and isbigfont=true; a language of "en"
     * gives "members/credits_simple_sdk.html?language=en&isbigfont=true".
     */
    protected String getLoadUrl() {
        String loadUrl;
        String creditInstructions = ConfigManager.getInstance().creditInstructionsUrl;
        if (!TextUtils.isEmpty(creditInstructions)) {
            Logger2.d("CreditsInstructionsActivity", "h5 fixed getLoadUrl creditInstructions:" + creditInstructions);
            loadUrl = creditInstructions;
        } else {
            loadUrl = UCURLProvider.getCreditsHost() + String.format("members/credits_simple_sdk.html?" +
                    "language=%s&isbigfont=true", FoldUtils.getLanguage());
        }
        return loadUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WindowHelper.setup(this);
        super.onCreate(savedInstanceState);
        StatusBarHelper.makeTranslucent(this);
        String url = getLoadUrl();
        // 跳转到积分市场
        final Intent intent = new Intent(this, CreditMarketNewActivity.class);
        intent.putExtra("KEY_FROM_PKG", AppEnvManager.getInstance().getPkgName());
        intent.putExtra("KEY_BUZ_REGION", AppEnvManager.getInstance().getBuzRegion());
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing right after starting the market keeps this screen off the back stack, so
        // pressing back from the market skips it.
        finish();
    }
}
