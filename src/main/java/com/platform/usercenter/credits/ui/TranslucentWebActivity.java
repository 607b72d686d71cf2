/*
 * A translucent activity, reached through the "/Webview/translucentWeb" route, that shows a URL in
 * a CreditWebExtFragment. It finishes at once when no URL is available, and it closes without an
 * exit animation.
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.statusbar.StatusBarUtil2;
import com.jalrovik.credithelper.CreditTheme;
import com.jalrovik.log.Logger2;
import com.jalrovik.systemui.SystemUiUtil;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;

@Route(
        path = "/Webview/translucentWeb"
)
public class TranslucentWebActivity extends AppCompatActivity {
    @Autowired(
            name = "extra_url"
    )
    public String url;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the translucent window
        // closes without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CreditTheme.apply(TranslucentWebActivity.this);
        super.onCreate(savedInstanceState);
        SystemUiUtil.setTranslucent(this);
        SystemUiUtil.setLightStatusBar(getWindow(), true);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.activity_translucent_web);
        StatusBarUtil2.setupStatusBar(this);
        String extraUrl;
        // The intent's "extra_url" extra wins; the injected url field is the fallback. With
        // neither, the activity logs a warning and finishes before any fragment is added.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            extraUrl = getIntent().getStringExtra("extra_url");
        } else if(!TextUtils.isEmpty(url)){
            extraUrl = url;
        }else {
            Logger2.warn("TranslucentWebActivity","TranslucentWebActivity url is null");
            finish();
            return;
        }
        // These arguments tell the fragment which URL to load, a normal layout, toolbar type 1 and
        // not to show its default loading state.
        Bundle bundle = new Bundle();
        bundle.putString("url", extraUrl == null ? "" : extraUrl);
        bundle.putString("layout_type_key", "layout_type_normal");
        bundle.putInt("toolbar_type", 1);
        bundle.putBoolean("is_loading_default", false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, CreditWebExtFragment.newInstance(bundle)).commitAllowingStateLoss();
    }

}
