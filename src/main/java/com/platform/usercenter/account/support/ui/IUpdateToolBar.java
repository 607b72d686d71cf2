package com.platform.usercenter.account.support.ui;

import androidx.appcompat.widget.Toolbar;

public interface IUpdateToolBar {
    /**
     * 更新titlebar
     * @param title titlebar的标题
     * @param isShowMenu 是否需要显示菜单
     * @param menuRes 显示菜单使用的资源id
     * @param onMenuItemClickListener menu点击接口
     */
    void updateToolBar(String title, boolean isShowMenu, int menuRes, Toolbar.OnMenuItemClickListener onMenuItemClickListener);
}
