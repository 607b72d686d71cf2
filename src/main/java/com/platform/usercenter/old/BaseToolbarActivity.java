/*
 * Builds a shared toolbar screen. onCreate inflates the toolbar layout, shows the app label in a
 * separate title view, installs the toolbar as the action bar with up navigation and no built-in
 * title, and posts a task to the app bar. Subclasses get contentContainer, toolbar and
 * appBarLayout once super.onCreate returns.
 */
package com.platform.usercenter.old;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.ViewTaskRunnable;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.BaseCommonActivity;

public class BaseToolbarActivity extends BaseCommonActivity {

    public ConstraintLayout contentContainer;
    public COUIToolbar toolbar;
    public View appBarLayout;
    /** When true the app bar is padded down by the status bar height. */
    public boolean statusBarPadding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_res_toolbar);
        toolbar = (COUIToolbar) findViewById(R.id.toolbar);
        TextView toolbarTitleTv = findViewById(R.id.toolbar_title);
        toolbarTitleTv.setText(AppInfoUtil2.getAppLabel(this, getPackageName()));

        contentContainer = findViewById(R.id.container);
        appBarLayout = findViewById(R.id.abl);

        View mDividerLine = findViewById(R.id.divider_line);
        View errorLayout = findViewById(R.id.error_loading_view);
        View mErrorSettingBtn = errorLayout.findViewById(R.id.empty_setting_btn);
        appBarLayout.post(new ViewTaskRunnable(0, this));
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final CharSequence title0 = getTitle();
        // TextUtils.isEmpty also accepts null, so a missing activity title becomes "".
        final String title = TextUtils.isEmpty(title0) ? "" : title0.toString();
        toolbar.setTitle(title);
        // The flag is read only once, here, so a subclass must set it before calling
        // super.onCreate.
        if (statusBarPadding) {
            appBarLayout.setPadding(0, NavigationBarUtils.getStatusBarHeight(), 0, 0);
        }
    }


}
