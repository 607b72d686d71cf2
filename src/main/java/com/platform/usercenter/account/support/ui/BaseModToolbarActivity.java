/*
 * Sets up a toolbar activity whose title and menu are changed at runtime through updateToolBar
 * rather than through the action bar. It builds on BaseToolbarActivity, which inflates the toolbar
 * layout in onCreate, and then centres the title. It keeps the toolbar out of the action-bar role.
 * Each lifecycle callback reports to ActivityInjector before calling super.
 */
package com.platform.usercenter.account.support.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.platform.usercenter.tracker.inject.ActivityInjector;

public class BaseModToolbarActivity extends BaseToolbarActivity implements IUpdateToolBar {
    /**
     * 根据条件 设置menu按钮
     */
    private void setIsShowMenu(boolean needShowTrashItem, int menuRes) {
        mToolbar.getMenu().clear();
        if (needShowTrashItem) {
            mToolbar.inflateMenu(menuRes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate( "Account", "Common", "BaseModToolbarActivity", getIntent().getExtras());
        // The parent onCreate assigns mToolbar, so it must run before the centring call below,
        // which uses the toolbar.
        super.onCreate(savedInstanceState);
        //居中
        setIsTitleCenterStyle(true);
    }


    @Override
    public void updateToolBar(String title, boolean isShowMenu, int menuRes, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        setTitle(title);
        setIsShowMenu(isShowMenu, menuRes);
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    @Override
    protected boolean supportToolBarAsActionBar() {
        return false;
    }

@Override protected void onDestroy() {
    ActivityInjector.INSTANCE.injectOnDestroy( "Account", "Common", "BaseModToolbarActivity");
    super.onDestroy();
}

@Override protected void onPause() {
    ActivityInjector.INSTANCE.injectOnPause( "Account", "Common", "BaseModToolbarActivity");
    super.onPause();
}

@Override protected void onResume() {
    ActivityInjector.INSTANCE.injectOnResume( "Account", "Common", "BaseModToolbarActivity");
    super.onResume();
}

@Override protected void onStart() {
    ActivityInjector.INSTANCE.injectOnStart( "Account", "Common", "BaseModToolbarActivity");
    super.onStart();
}

@Override protected void onStop() {
    ActivityInjector.INSTANCE.injectOnStop( "Account", "Common", "BaseModToolbarActivity");
    super.onStop();
}
}
