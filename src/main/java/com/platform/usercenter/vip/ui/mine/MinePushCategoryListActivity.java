/*
 * Activity that runs the base toolbar activity's own creation first, then sets its content from
 * one fixed layout resource, adding no other behaviour.
 */
package com.platform.usercenter.vip.ui.mine;

import android.os.Bundle;

import com.jalrovik.track.PageTrack;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.vip.R;

@PageTrack(ignore = true)
public final class MinePushCategoryListActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.ucvip_portal_vip_activity_setting_notification);
    }
}
