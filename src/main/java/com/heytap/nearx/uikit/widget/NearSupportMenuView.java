package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A bar of menu items side by side, each an icon over its title sharing the width equally, such
 * as the tool bar at the bottom of a page. Items come from a menu resource or a Menu; taps go to
 * the listener.
 */
public class NearSupportMenuView extends LinearLayout {

    /** Receives the tapped item. */
    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }

    private OnItemClickListener listener;

    public NearSupportMenuView(Context context) {
        this(context, null);
    }

    public NearSupportMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearSupportMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    /** Shows the items of a menu resource. */
    public void inflateMenu(int menuRes) {
        PopupMenu holder = new PopupMenu(getContext(), this);
        holder.getMenuInflater().inflate(menuRes, holder.getMenu());
        setMenu(holder.getMenu());
    }

    /** Shows the visible items of the menu, in order. */
    public void setMenu(Menu menu) {
        removeAllViews();
        int iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setCompoundDrawablePadding(iconPadding);
            view.setEnabled(item.isEnabled());
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
