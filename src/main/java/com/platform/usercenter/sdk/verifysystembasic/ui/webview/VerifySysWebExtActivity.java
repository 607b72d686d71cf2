package com.platform.usercenter.sdk.verifysystembasic.ui.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.heytap.webpro.core.WebProFragment;

/**
 * Hosts the verification web page. The page's url, brand, open-sdk and panel flags come as the
 * extras "key_web_url", "key_brand", "key_open_sdk" and "key_is_panel" and are handed to the web
 * fragment as its arguments; the fragment sets the result of this activity.
 */
public class VerifySysWebExtActivity extends AppCompatActivity {
    private static final String TAG = "VerifySysWebExtActivity";
    private static final String WEB_FRAGMENT =
            "com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String url = args.getString("key_web_url");
        if (url != null) {
            args.putParcelable(WebProFragment.EXTRA_URI, Uri.parse(url));
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), WEB_FRAGMENT);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment, TAG)
                .commit();
    }
}
