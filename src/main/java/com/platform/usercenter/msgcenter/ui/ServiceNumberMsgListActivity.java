package com.platform.usercenter.msgcenter.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * Hosts the messages of one service account (intent extras "serviceCode" and "serviceName"). Its
 * "delete all" menu entry is shown while the list has messages.
 */
public class ServiceNumberMsgListActivity extends BaseCommonActivity {

    private static final int MENU_DELETE_ALL = 1;

    private boolean moreMenuVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ServiceNumberMsgListFragment.Companion.newInstance())
                    .commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String serviceName = getIntent().getStringExtra("serviceName");
        if (serviceName != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(serviceName);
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
        menu.add(Menu.NONE, MENU_DELETE_ALL, Menu.NONE, R.string.ucvip_msg_center_delete_all);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(MENU_DELETE_ALL);
        if (item != null) {
            item.setVisible(moreMenuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE_ALL) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof ServiceNumberMsgListFragment) {
                ((ServiceNumberMsgListFragment) fragment).deleteMessages();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
