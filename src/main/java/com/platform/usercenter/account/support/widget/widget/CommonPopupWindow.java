/*
 * Chainable PopupWindow wrapper. The constructor sets wrap-content size and touch behaviour,
 * setContentView inflates the layout and keeps its root, setView wires click listeners inside that
 * root, and showTopCenter measures it and places it centred over an anchor. setContentView must
 * run before setView or showTopCenter, because both read the inflated root.
 */
package com.platform.usercenter.account.support.widget.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.Objects;

public class CommonPopupWindow extends PopupWindow {

    private Context mContext;
    private View mParentView;

    public CommonPopupWindow(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        // Not focusable, so the window underneath keeps input focus while the popup is shown.
        setFocusable(false);
    }

    public CommonPopupWindow setContentView(@LayoutRes int layoutId) {
        mParentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        super.setContentView(mParentView);
        return this;
    }

    public CommonPopupWindow setDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    public CommonPopupWindow setView(@IdRes int id, View.OnClickListener listener) {
        Objects.requireNonNull(mParentView, "should call setContentView before");
        mParentView.findViewById(id).setOnClickListener(listener);
        return this;
    }

    public CommonPopupWindow showTopCenter(View anchor) {
        mParentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The root is measured without limits first so its width is known before the first layout.
        // The x offset centres the popup: for an anchor 300 px wide and a popup 200 px wide, (300
        // - 200) / 2 = 50. The y offset of minus the anchor's height moves it up from below the
        // anchor to the anchor's top edge.
        super.showAsDropDown(anchor, (anchor.getWidth() - mParentView.getMeasuredWidth()) / 2, 0 - anchor.getHeight());
        return this;
    }
}
