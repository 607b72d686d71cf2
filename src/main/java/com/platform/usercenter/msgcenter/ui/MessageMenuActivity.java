package com.platform.usercenter.msgcenter.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * Hosts one message list fragment, with one menu entry that its fragment shows while the list has messages.
 */
public abstract class MessageMenuActivity extends BaseCommonActivity {

    private static final int MENU_MORE = 1;

    private boolean moreMenuVisible;

    protected abstract Fragment createFragment();

    protected abstract int getMoreMenuTitle();

    /** The menu entry was chosen; the fragment is the one shown. */
    protected abstract void onMoreMenu(Fragment fragment);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, createFragment())
                    .commitNow();
        }
    }

    public void showMoreMenu() {
        moreMenuVisible = true;
        invalidateOptionsMenu();
    }

    public void hideMoreMenu() {
        moreMenuVisible = false;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_MORE, Menu.NONE, getMoreMenuTitle());
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(MENU_MORE);
        if (item != null) {
            item.setVisible(moreMenuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MORE) {
            onMoreMenu(getSupportFragmentManager().findFragmentById(android.R.id.content));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
