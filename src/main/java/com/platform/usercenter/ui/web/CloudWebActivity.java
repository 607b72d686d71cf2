/*
 * Hosts a single CloudAgreementWebFragment under a toolbar. start and startWithUrl build intents
 * that carry either an operation code or a direct URL, and loadFragment forwards those extras into
 * the fragment's arguments. The back key, back press and toolbar navigation all end in finish,
 * which plays a custom exit animation.
 */
package com.platform.usercenter.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.app.AppContext;
import com.jalrovik.util.DimenUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;

public class CloudWebActivity extends AppCompatActivity {
    private NearToolbar toolbar;

    /**
     * Shows an up arrow with an empty title; the fragment fills in the page title later through
     * updateTitle. The status bar text colour follows whether the status bar is adapted for this
     * device.
     */
    private void initToolbar() {
        toolbar = (NearToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
        }
        boolean statusBarIsAdaption = DimenUtil.isStatusBarAdaption(AppContext.context);
        TranslucentBarUtil.setStatusBarTextColor(getWindow(), statusBarIsAdaption);
    }

    private void onNavigationClick(View v) {
        closeActivity();
    }

    /**
     * Opens the DNS path: no "new_url" extra, so the fragment builds its URL from deleteOperation.
     */
    public static void start(Context context, int deleteOperation) {
        Intent intent = new Intent(context, CloudWebActivity.class);
        intent.putExtra("url_operation", deleteOperation);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a given URL directly; the fragment uses it for links flagged new_open, and the
     * operation extra then defaults to 0.
     */
    public static void startWithUrl(Context context, String newUrl) {
        Intent intent = new Intent(context, CloudWebActivity.class);
        intent.putExtra("new_url", newUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * overridePendingTransition after super.finish replaces the default exit animation with the
     * zoom/push-down pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nx_zoom_fade_enter,
                R.anim.nx_push_down_exit_activitydialog);
    }

    /**
     * super pops the fragment back stack first, then closeActivity finishes anyway, so one back
     * press always leaves the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_web2);
        initToolbar();
        loadFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key finishes the activity directly, without stepping through WebView history or the
     * fragment back stack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A missing operation extra becomes 0, and a missing URL becomes null, which sends the
     * fragment to the DNS lookup.
     */
    protected void loadFragment() {
        CloudAgreementWebFragment fragment = CloudAgreementWebFragment.newInstance(
                getIntent().getIntExtra("url_operation", 0),
                getIntent().getStringExtra("new_url"));
        FragmentTransaction fgt = getSupportFragmentManager().beginTransaction();
        fgt.replace(R.id.activity_fragment_frame_layout, fragment).addToBackStack(null);
        // commitAllowingStateLoss keeps the commit from throwing if the activity state has already
        // been saved.
        fgt.commitAllowingStateLoss();
    }

    protected void closeActivity() {
        finish();
    }
}
