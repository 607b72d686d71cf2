/*
 * Web activity that copies the nested bundle stored under EXTRA_WEBEXT_BUNDLE into the intent's
 * top-level extras after its superclass is created. It calls PageResultHelper.onPageClose whenever
 * it finishes or back is pressed.
 */
package com.platform.usercenter.webview.ui;

import android.content.Intent;
import android.os.Bundle;

import com.jalrovik.page.PageResultHelper;
import com.jalrovik.track.PageTrack;
import com.heytap.vip.webview.WebExtCompatActivity;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
@PageTrack(ignore = true)
public class UcVipWebCompatActivity extends WebExtCompatActivity {
    private static final String TAG = "UcVipWebCompatActivity";
    public static final String EXTRA_WEBEXT_BUNDLE = "$webext_ext_bundle";

    /**
     * This runs after super.onCreate, so code in the superclass's onCreate sees the intent before
     * the merge. Existing keys with the same name are overwritten.
     */
    private void putExtras(Intent intent) {
        Bundle bundle = intent.getBundleExtra(EXTRA_WEBEXT_BUNDLE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
    }

    @Override
    public void finish() {
        PageResultHelper.onPageClose(this, getIntent());
        super.finish();
    }

    @Override
    public void onBackPressed() {
        PageResultHelper.onPageClose(this, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            putExtras(intent);
        }
    }
}
