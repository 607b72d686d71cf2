/*
 * Consumes every long press by returning true, so no default long-click handling runs on the view.
 */
package com.jalrovik.captcha;

import android.view.View;

/**
 * 关闭长按事件
 */
public final class LongClickConsumer implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
