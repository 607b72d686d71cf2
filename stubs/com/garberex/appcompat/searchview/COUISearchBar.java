// Stand-in for the search bar of the phone maker's widget kit (COUISearchBar, not served by any
// registry). It is a plain horizontal LinearLayout: a search icon (l), the query field (g), a
// second icon button (m), and a clear button (p) that its text watcher builds on the first edit
// with f(..) and d(..) and shows or hides with u(..).
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUISearchBar extends LinearLayout {

    private static final int ICON_SIZE_DP = 24;

    /** The query field. */
    public TextView g;
    /** Search icon at the start. */
    public ImageView l;
    /** Second icon button at the end, shown while the query is empty. */
    public ImageView m;
    /** Clear button, built on the first edit; shown while the query has text. */
    public ImageView p;
    /** Icon size, in px. */
    public final int J0;
    /** Drawable resource of the clear button. */
    public int Y0 = android.R.drawable.ic_menu_close_clear_cancel;

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        J0 = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);

        l = new ImageView(context);
        l.setImageResource(android.R.drawable.ic_menu_search);
        addView(l, new LayoutParams(J0, J0));

        EditText query = new EditText(context);
        query.setSingleLine(true);
        query.setBackground(null);
        g = query;
        addView(g, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        m = new ImageView(context);
        m.setVisibility(View.GONE);
        addView(m, new LayoutParams(J0, J0));
    }

    /**
     * Builds an icon button for the bar: the drawable padded by padding px on each side, clickable
     * when clickable is true, and added at the end of the bar when addToBar is true.
     */
    public ImageView f(Drawable drawable, boolean clickable, boolean addToBar, int padding) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(drawable);
        icon.setPadding(padding, padding, padding, padding);
        icon.setClickable(clickable);
        icon.setFocusable(clickable);
        if (addToBar) {
            addView(icon, new LayoutParams(J0 + 2 * padding, J0 + 2 * padding));
        }
        return icon;
    }

    /** Sets the icon's drawable and sizes the icon to size px plus its padding. */
    public static void d(ImageView icon, Drawable drawable, int size) {
        icon.setImageDrawable(drawable);
        android.view.ViewGroup.LayoutParams params = icon.getLayoutParams();
        int width = size + icon.getPaddingLeft() + icon.getPaddingRight();
        int height = size + icon.getPaddingTop() + icon.getPaddingBottom();
        if (params == null) {
            icon.setLayoutParams(new LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            icon.setLayoutParams(params);
        }
    }

    /** Shows the view when show is true, else removes it from the layout; a null view is skipped. */
    public static void u(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
