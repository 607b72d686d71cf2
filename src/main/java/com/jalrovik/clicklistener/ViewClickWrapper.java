/*
 * Click listener that, by kind, either hands the click to a static LoginButton helper or forwards
 * it to the wrapped listener only once the NetStatusErrorView reports it is finished.
 */
package com.jalrovik.clicklistener;

import android.view.View;

import com.linecorp.linesdk.widget.LoginButton;
import com.platform.account.base.widget.NetStatusErrorView;

public final class ViewClickWrapper implements View.OnClickListener {
    public final int kind;

    public final View target;

    public final View.OnClickListener listener;

    public ViewClickWrapper(View view, View.OnClickListener onClickListener, int i) {
        this.kind = i;
        this.target = view;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LoginButton.b((LoginButton) this.target, this.listener, view);
                return;
            default:
                // 读取静态字段以触发类初始化
                int status = NetStatusErrorView.DEFAULT_STATUS;
                NetStatusErrorView netStatusErrorView = (NetStatusErrorView) this.target;
                View.OnClickListener onClickListener = this.listener;
                // With no wrapped listener the click does nothing.
                if (onClickListener == null) {
                    netStatusErrorView.getClass();
                    return;
                }
                // Forwards only when getFinishTag() is true, showing the loading state first;
                // otherwise the click is dropped.
                if (netStatusErrorView.getFinishTag()) {
                    netStatusErrorView.showLoading();
                    onClickListener.onClick(view);
                    return;
                }
                return;
        }
    }
}
