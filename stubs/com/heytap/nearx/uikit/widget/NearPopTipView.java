package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stands in for the NearX tool-tip view (com.heytap.nearx.uikit.widget.NearPopTipView): a text
 * bubble shown above an anchor view, closed by an outside touch when allowed and after the
 * auto-dismiss delay when one is set.
 */
public class NearPopTipView {
    private final PopupWindow popupWindow;
    private final TextView contentView;
    private int autoDismissMillis;

    public NearPopTipView(Window window, int type, float elevation) {
        Context context = window.getContext();
        contentView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setBackgroundColor(Color.DKGRAY);
        contentView.setTextColor(Color.WHITE);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(elevation);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        popupWindow.setFocusable(dismiss);
    }

    public void setAutoDismiss(int millis) {
        autoDismissMillis = millis;
    }

    public void show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - contentView.getMeasuredHeight(),
                Gravity.START);
        if (autoDismissMillis > 0) {
            anchor.postDelayed(this::dismiss, autoDismissMillis);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
