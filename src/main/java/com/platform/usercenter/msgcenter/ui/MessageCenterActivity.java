package com.platform.usercenter.msgcenter.ui;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.msgcenter.R;

/**
 * Hosts the message centre list. Its "read all" menu entry is shown while the list has messages.
 */
public class MessageCenterActivity extends MessageMenuActivity {

    @Override
    protected Fragment createFragment() {
        return MessageCenterFragment.newInstance();
    }

    @Override
    protected int getMoreMenuTitle() {
        return R.string.ucvip_msg_center_read_all;
    }

    @Override
    protected void onMoreMenu(Fragment fragment) {
        if (fragment instanceof MessageCenterFragment) {
            ((MessageCenterFragment) fragment).readAllMessages();
        }
    }
}
