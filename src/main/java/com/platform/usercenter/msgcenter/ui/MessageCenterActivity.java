package com.platform.usercenter.msgcenter.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * Hosts the message centre list. Its "read all" menu entry is shown while the list has messages.
 */
public class MessageCenterActivity extends BaseCommonActivity {

    private static final int MENU_READ_ALL = 1;

    private boolean moreMenuVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, MessageCenterFragment.newInstance())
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
        menu.add(Menu.NONE, MENU_READ_ALL, Menu.NONE, R.string.ucvip_msg_center_read_all);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(MENU_READ_ALL);
        if (item != null) {
            item.setVisible(moreMenuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_READ_ALL) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof MessageCenterFragment) {
                ((MessageCenterFragment) fragment).readAllMessages();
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
