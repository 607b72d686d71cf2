package com.platform.usercenter.msgcenter.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.msgcenter.R;

/**
 * Hosts the messages of one service account (intent extras "serviceCode" and "serviceName"). Its
 * "delete all" menu entry is shown while the list has messages.
 */
public class ServiceNumberMsgListActivity extends MessageMenuActivity {

    @Override
    protected Fragment createFragment() {
        return ServiceNumberMsgListFragment.Companion.newInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String serviceName = getIntent().getStringExtra("serviceName");
        if (serviceName != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(serviceName);
        }
    }

    @Override
    protected int getMoreMenuTitle() {
        return R.string.ucvip_msg_center_delete_all;
    }

    @Override
    protected void onMoreMenu(Fragment fragment) {
        if (fragment instanceof ServiceNumberMsgListFragment) {
            ((ServiceNumberMsgListFragment) fragment).deleteMessages();
        }
    }
}
