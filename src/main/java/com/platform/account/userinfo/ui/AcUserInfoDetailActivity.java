/*
 * Shows the personal information detail screen. It hands UserInfoEntranceFragment's class name to
 * the base activity's setFragment under the settings-info title, then records an entrance event
 * tagged UI for the current source info.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * 个人信息详情页面
 */
@Route(path = "/user_info/detail")
public class AcUserInfoDetailActivity extends AcBaseBizActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_settings_info_lable);
        setFragment(UserInfoEntranceFragment.class.getName());
        String tag = StatisticsTracker.TAG;
        StatisticsTracker.Holder.INSTANCE.trackEntrance(getSourceInfo(), "UI");
    }
}
