/*
 * Tabs come from newTab, which ties a Tab to this layout and gives it a TabView. addTab then
 * numbers each tab by its index and puts its view into the strip. Selection lives in one field,
 * selectedPosition. selectTab changes it, refreshes the old and new tab views, scrolls the new one
 * toward the middle and tells the listeners. The strip reads the same field when it draws the
 * indicator. Style setters store values that TabView.update reads, then refresh the tabs or redraw
 * the strip. setupWithViewPager rebuilds the tabs from a pager's adapter and links page and tab
 * selection both ways.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal tab bar. Tabs sit in one strip (the first child of this scroll view); the selected
 * tab is underlined by an indicator, optionally over a full-width indicator background line. Each
 * tab shows its text (or a custom view) and a {@link NearHintRedDot}. In fixed mode the tabs share
 * the width equally; in scrollable mode they take their natural width and the bar scrolls.
 */
public class NearTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Told when tabs are selected, unselected or selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab of the bar. */
    public static class Tab {
        private NearTabLayout parent;
        private TabView view;
        private CharSequence text;
        private View customView;
        private Object tag;
        private boolean bold;
        /**
         * Is -1 until the tab is added and again after removeAllTabs. isSelected and the strip
         * compare it with selectedPosition.
         */
        private int position = -1;

        public Tab setText(CharSequence text) {
            this.text = text;
            updateTabView();
            return this;
        }

        /**
         * Needs a tab made by newTab, because the resource is looked up through the parent
         * layout's resources.
         */
        public Tab setText(int resId) {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a NearTabLayout");
            }
            return setText(parent.getResources().getText(resId));
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        public Tab setCustomView(View view) {
            customView = view;
            updateTabView();
            return this;
        }

        /**
         * The layout is inflated against the tab view for its layout params but is not attached.
         * The View overload then moves it into the content frame.
         */
        public Tab setCustomView(int layoutResId) {
            if (view == null) {
                throw new IllegalArgumentException("Tab not attached to a NearTabLayout");
            }
            return setCustomView(LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false));
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        /** Shows the text in bold while this tab is selected. */
        public Tab setBold(boolean bold) {
            this.bold = bold;
            updateTabView();
            return this;
        }

        /** The tab's own view, which holds the text (or custom view) and the red dot. */
        public LinearLayout getView() {
            return view;
        }

        public NearHintRedDot getRedPoint() {
            return view == null ? null : view.redDot;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Compares positions rather than tab identities, so the answer follows whatever position
         * the layout currently holds as selected.
         */
        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        /** Brings the tab view in line with the tab's text, custom view and state. */
        public void updateTabView() {
            if (view != null) {
                view.update();
            }
        }
    }

    /**
     * The view of one tab. A frame holds either the text view or the custom view, and the red dot
     * follows it, aligned to the top with a small gap. A click selects its tab through the
     * enclosing layout.
     */
    private final class TabView extends LinearLayout {
        private final Tab tab;
        private final FrameLayout content;
        private final TextView textView;
        private final NearHintRedDot redDot;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = dp(12);
            setPadding(padding, 0, padding, 0);
            content = new FrameLayout(context);
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            content.addView(textView);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            redDot = new NearHintRedDot(context);
            LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotParams.gravity = Gravity.TOP;
            dotParams.leftMargin = dp(2);
            addView(redDot, dotParams);
            setOnClickListener(v -> selectTab(this.tab));
        }

        /**
         * Reads the tab's fields and the layout's text colours and size, so it must run after any
         * of them change. The setters on Tab and on the layout call it.
         */
        void update() {
            if (tab.customView != null) {
                // A custom view that sits in another parent is detached first, because a view can
                // have only one parent and addView would throw otherwise.
                if (tab.customView.getParent() != content) {
                    if (tab.customView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) tab.customView.getParent()).removeView(tab.customView);
                    }
                    content.removeAllViews();
                    content.addView(tab.customView);
                }
            } else if (textView.getParent() != content) {
                content.removeAllViews();
                content.addView(textView);
            }
            textView.setText(tab.text);
            // Null or empty text hides the text view, so it takes no space next to the red dot.
            textView.setVisibility(tab.text == null || tab.text.length() == 0 ? GONE : VISIBLE);
            // Null colours or a size of 0 or less leave the TextView's own defaults in place.
            if (tabTextColors != null) {
                textView.setTextColor(tabTextColors);
            }
            if (tabTextSize > 0f) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            // The selected state drives both the colour state list and the typeface. Bold applies
            // only while the tab is both marked bold and selected.
            boolean selected = tab.isSelected();
            textView.setSelected(selected);
            setSelected(selected);
            textView.setTypeface(tab.bold && selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Caps the tab's width at mRequestedTabMaxWidth unless the parent gives an exact
            // width. Example: with a cap of 300 px, an AT_MOST 500 spec becomes AT_MOST 300, and
            // an UNSPECIFIED spec also becomes AT_MOST 300.
            if (mRequestedTabMaxWidth > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int limit = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? mRequestedTabMaxWidth : Math.min(size, mRequestedTabMaxWidth);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The strip that holds the tab views and draws the indicator. */
    private final class TabStrip extends LinearLayout {
        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawing after the children puts both lines over the bottom of the tab views.
            super.dispatchDraw(canvas);
            int bottom = getHeight();
            if (indicatorBackgroundHeight > 0) {
                // The background line spans the strip's width less the left and right paddings.
                canvas.drawRect(indicatorBackgroundPaddingLeft, bottom - indicatorBackgroundHeight,
                        getWidth() - indicatorBackgroundPaddingRight, bottom, indicatorBackgroundPaint);
            }
            // Skips the indicator when nothing is selected, when the position is past the
            // children, or when the height is 0 or less.
            if (selectedPosition < 0 || selectedPosition >= getChildCount() || indicatorHeight <= 0) {
                return;
            }
            // Child index equals tab position because addTab appends views in the same order as
            // the list.
            View selected = getChildAt(selectedPosition);
            float width = selected.getWidth() * indicatorWidthRatio;
            // Centres the indicator under the tab. Example: a tab at left 100 with width 200 and
            // ratio 0.5 gives a width of 100, drawn from 150 to 250.
            float left = selected.getLeft() + (selected.getWidth() - width) / 2f;
            canvas.drawRect(left, bottom - indicatorHeight, left + width, bottom, indicatorPaint);
        }
    }

    private final TabStrip tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Called in the order added. selectTab loops over a copy, so a listener may add or remove
     * listeners during its callback.
     */
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The widest a tab may be, in pixels (0: no limit). */
    private int mRequestedTabMaxWidth;
    private int tabMode = MODE_FIXED;
    /**
     * -1 means no tab is selected. It is the single value behind isSelected,
     * getSelectedTabPosition and the indicator.
     */
    private int selectedPosition = -1;
    private ColorStateList tabTextColors;
    private float tabTextSize;
    private int indicatorHeight;
    /**
     * Kept within (0, 1] by setIndicatorWidthRatio.
     */
    private float indicatorWidthRatio = 1f;
    private int indicatorBackgroundHeight;
    private int indicatorBackgroundPaddingLeft;
    private int indicatorBackgroundPaddingRight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private DataSetObserver pagerAdapterObserver;
    private PagerAdapter pagerAdapter;

    public NearTabLayout(Context context) {
        this(context, null);
    }

    public NearTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // The strip is the scroll view's only child. Fill viewport stretches it to the bar's width
        // when the tabs are narrower, which lets fixed-mode weights share the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(Color.rgb(0x2A, 0xD1, 0x81));
        indicatorBackgroundPaint.setColor(Color.argb(0x1A, 0, 0, 0));
    }

    /**
     * Truncates toward zero, so 2.5 px becomes 2.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Tabs must be made here. addTab rejects a tab whose parent is not this layout, and the int
     * setters of Tab need the parent and view set here.
     */
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        // Selects the tab only when it is the first one in the layout.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different NearTabLayout.");
        }
        // The position is the list size at the time of adding, so it matches the index of the tab
        // view in the strip.
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.view, createTabParams());
        tab.updateTabView();
        if (setSelected) {
            selectTab(tab);
        }
    }

    /**
     * Fixed mode uses width 0 with weight 1, so the strip divides its width equally. Scrollable
     * mode keeps wrap-content widths.
     */
    private LinearLayout.LayoutParams createTabParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (tabMode == MODE_FIXED) {
            params.width = 0;
            params.weight = 1f;
        }
        return params;
    }

    /**
     * Listeners are not told that the selection is lost. The removed tabs keep their parent and
     * view.
     */
    public void removeAllTabs() {
        tabStrip.removeAllViews();
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        selectedPosition = -1;
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /**
     * Null clears the selection. Choosing the tab that is already selected only fires
     * onTabReselected. Otherwise the new position is stored first, so that updateTabView on both
     * tabs sees the new state. Then unselected listeners run before selected ones, and the strip
     * is redrawn to move the indicator.
     */
    public void selectTab(Tab tab) {
        int newPosition = tab == null ? -1 : tab.position;
        Tab previous = getTabAt(selectedPosition);
        if (previous == tab) {
            if (tab != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        selectedPosition = newPosition;
        if (previous != null) {
            previous.updateTabView();
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabUnselected(previous);
            }
        }
        if (tab != null) {
            tab.updateTabView();
            scrollToTab(tab);
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabSelected(tab);
            }
        }
        tabStrip.invalidate();
    }

    /**
     * Scrolls so that the tab's centre meets the bar's centre, clamped at 0. Example: a tab at
     * left 600 with width 200 in a 400-wide bar scrolls to 600 + 100 - 200 = 500.
     */
    private void scrollToTab(Tab tab) {
        View view = tab.view;
        if (view.getWidth() == 0) {
            // A tab with width 0 has no bounds yet. The scroll is posted, so the bounds are read
            // when the task runs instead of now.
            post(() -> smoothScrollTo(Math.max(0, view.getLeft() + view.getWidth() / 2 - getWidth() / 2), 0));
        } else {
            smoothScrollTo(Math.max(0, view.getLeft() + view.getWidth() / 2 - getWidth() / 2), 0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        selectedListeners.clear();
    }

    public void setTabMode(int mode) {
        if (tabMode == mode) {
            return;
        }
        tabMode = mode;
        // Replaces the layout params of each tab view, so they switch between weighted and natural
        // widths.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setLayoutParams(createTabParams());
        }
        requestLayout();
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabTextColors(ColorStateList colors) {
        tabTextColors = colors;
        updateAllTabs();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        // The selected colour applies while TabView.update marks the text selected. It must come
        // first, because a ColorStateList uses the first matching state set, and the empty set
        // matches every state.
        setTabTextColors(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selectedColor, normalColor}));
    }

    @Nullable
    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    /** Sets the tab text size in pixels. */
    public void setTabTextSize(float sizePx) {
        tabTextSize = sizePx;
        updateAllTabs();
    }

    /** Sets the tab text size, given in sp when {@code inSp} is true, else in pixels. */
    public void setTabTextSize(float size, boolean inSp) {
        // Example: 14 sp at a scaled density of 2 gives 28 px.
        setTabTextSize(inSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        tabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        tabStrip.invalidate();
    }

    /** The indicator's width as a share of the selected tab's width. */
    public void setIndicatorWidthRatio(float ratio) {
        // A ratio of 0 or less resets to 1, the full tab width, and a ratio above 1 is clamped to
        // 1. Example: 0.4 stays 0.4, and 1.5 becomes 1.
        indicatorWidthRatio = ratio <= 0f ? 1f : Math.min(ratio, 1f);
        tabStrip.invalidate();
    }

    public void setIndicatorBackgroundColor(int color) {
        indicatorBackgroundPaint.setColor(color);
        tabStrip.invalidate();
    }

    public void setIndicatorBackgroundHeight(int height) {
        indicatorBackgroundHeight = height;
        tabStrip.invalidate();
    }

    public void setIndicatorBackgroundPaddingLeft(int padding) {
        indicatorBackgroundPaddingLeft = padding;
        tabStrip.invalidate();
    }

    public void setIndicatorBackgroundPaddingRight(int padding) {
        indicatorBackgroundPaddingRight = padding;
        tabStrip.invalidate();
    }

    private void updateAllTabs() {
        for (Tab tab : tabs) {
            tab.updateTabView();
        }
    }

    /**
     * Keeps the tabs in step with the pager: one tab per page, titled with the page title, and
     * selecting a tab or a page selects the other.
     */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        // The previous pager's page listener and adapter observer are removed first, so an old
        // pager stops driving these tabs.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null && pagerAdapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
        }
        viewPager = pager;
        // A null pager also clears the tabs.
        if (pager == null) {
            removeAllTabs();
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // The position check breaks a loop. Selecting the tab fires the tab listener,
                // which sets the page only when it differs.
                if (tab != null && position != selectedPosition) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // This listener is not removed on a later call. Its check that viewPager is still this
        // pager keeps it from moving an old pager.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (viewPager == pager && pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        // The observer goes on the adapter the pager holds now. populateFromPager itself reads
        // whatever adapter the pager has when it runs.
        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Any change in the adapter's data rebuilds all the tabs.
                    populateFromPager();
                }

                @Override
                public void onInvalidated() {
                    populateFromPager();
                }
            };
            pagerAdapter.registerDataSetObserver(pagerAdapterObserver);
        }
        populateFromPager();
    }

    /**
     * Rebuilds from scratch. Tabs are added unselected, so no listener fires for each one. Then
     * the pager's current page is selected, which fires onTabSelected once. Custom views and bold
     * settings on the old tabs are lost, and a null page title leaves that tab's text hidden.
     */
    private void populateFromPager() {
        removeAllTabs();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
    }
}
