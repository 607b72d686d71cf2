/*
 * Hosts the personal information modify screen over a transparent container. onCreate clears the
 * list container background and, on first creation only, posts a DispatchRunnable of kind 3 to the
 * container so it runs after layout. finish swaps the exit transition for the centered dialog exit
 * animation.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.feedback.task.DispatchRunnable;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * 个人信息修改页面，透明背景，关闭时使用居中弹窗退出动画
 */
@Route(path = "/user_info/modify")
public class AcUserInfoItemActivity extends AcBaseBizActivity {

    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListContainer.setBackgroundColor(0);
        if (savedInstanceState == null) {
            mListContainer.post(new DispatchRunnable(3, this));
        }
    }

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.coui_center_dialog_exit);
    }
}
