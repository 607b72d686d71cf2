// Stand-in for the menu view of the bottom navigation bar of the NearX widget kit
// (BottomNavigationMenuView, not served by any registry). It is a plain horizontal LinearLayout
// whose children are the item views; the icon tint, label colours, label size, item height and
// item background set here are applied to every item, now and to items added later. Bound to a
// menu through a NavigationPresenter, it builds one item view (icon, label, red-dot tips) per menu
// item, marks the selected one checked and hands taps to the menu.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import com.heytap.nearx.uikit.widget.NearHintRedDot;

public class BottomNavigationMenuView extends LinearLayout implements MenuView {

    /** Length of the bar's enter and item selection animations, in ms. */
    public static final long ACTIVE_ANIMATION_DURATION_MS = 115L;

    private ColorStateList iconTintList;
    private ColorStateList itemTextColor;
    private int itemTextSize;
    private int itemHeight;
    private int itemBackgroundRes;
    private int enlargeBackgroundRes;
    private int enlargeBackgroundPos = -1;
    private int iconTextSpace = -1;
    private boolean needTextAnim;

    private MenuBuilder menu;
    private NavigationPresenter presenter;
    private int selectedItemId;
    private int selectedItemPosition;

    public BottomNavigationMenuView(Context context) {
        this(context, null);
    }

    public BottomNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIconTintList(ColorStateList tint) {
        iconTintList = tint;
        applyToItems();
    }

    public void setItemTextColor(ColorStateList color) {
        itemTextColor = color;
        applyToItems();
    }

    /** Label size in px; 0 keeps each label's own size. */
    public void setItemTextSize(int sizePx) {
        itemTextSize = sizePx;
        applyToItems();
    }

    /** Height of each item in px; 0 keeps each item's own height. */
    public void setItemHeight(int heightPx) {
        itemHeight = heightPx;
        applyToItems();
    }

    /** Background drawable resource of each item; 0 keeps each item's own background. */
    public void setItemBackgroundRes(int resId) {
        itemBackgroundRes = resId;
        applyToItems();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyToItem(child);
    }

    private void applyToItems() {
        for (int i = 0; i < getChildCount(); i++) {
            applyToItem(getChildAt(i));
        }
    }

    private void applyToItem(View item) {
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (params != null && params.height != itemHeight) {
                params.height = itemHeight;
                item.setLayoutParams(params);
            }
        }
        if (itemBackgroundRes != 0) {
            item.setBackgroundResource(itemBackgroundRes);
        }
        style(item);
    }

    private void style(View view) {
        if (view instanceof ImageView) {
            if (iconTintList != null) {
                ((ImageView) view).setImageTintList(iconTintList);
            }
        } else if (view instanceof TextView) {
            TextView label = (TextView) view;
            if (itemTextColor != null) {
                label.setTextColor(itemTextColor);
            }
            if (itemTextSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                style(group.getChildAt(i));
            }
        }
    }

    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemBackgroundRes() {
        return itemBackgroundRes;
    }

    /** Background drawable resource of the item at the given position only. */
    public void setItemBackgroundRes(int resId, int enlargeItemPos) {
        enlargeBackgroundRes = resId;
        enlargeBackgroundPos = enlargeItemPos;
        View item = getChildAt(enlargeItemPos);
        if (item != null) {
            item.setBackgroundResource(resId);
        }
    }

    /** When set, the label of a newly selected item fades in. */
    public void setNeedTextAnim(boolean needTextAnim) {
        this.needTextAnim = needTextAnim;
    }

    /** Gap between icon and label in px; negative keeps the default. */
    protected void setIconTextSpace(int space) {
        iconTextSpace = space;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItemView) {
                ((NavigationItemView) child).setIconTextSpace(space);
            }
        }
    }

    public void setPresenter(NavigationPresenter presenter) {
        this.presenter = presenter;
    }

    public NavigationPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initialize(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    /** Replaces the item views with one per menu item. */
    public void buildMenuView() {
        removeAllViews();
        if (menu == null || menu.size() == 0) {
            selectedItemId = 0;
            selectedItemPosition = 0;
            return;
        }
        int size = menu.size();
        selectedItemPosition = Math.min(Math.max(selectedItemPosition, 0), size - 1);
        for (int i = 0; i < size; i++) {
            final MenuItemImpl item = (MenuItemImpl) menu.getItem(i);
            NavigationItemView itemView = new NavigationItemView(getContext());
            itemView.initialize(item, 0);
            if (iconTextSpace >= 0) {
                itemView.setIconTextSpace(iconTextSpace);
            }
            itemView.setOnClickListener(v -> {
                if (menu != null) {
                    menu.performItemAction(item, presenter, 0);
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(itemView, params);
            if (i == enlargeBackgroundPos && enlargeBackgroundRes != 0) {
                itemView.setBackgroundResource(enlargeBackgroundRes);
            }
        }
        if (menu.getItem(selectedItemPosition) != null) {
            selectedItemId = menu.getItem(selectedItemPosition).getItemId();
        }
        refreshChecked(false);
    }

    /** Brings the item views up to date with the menu, rebuilding them when the count changed. */
    public void updateMenuView() {
        if (menu == null) {
            return;
        }
        if (menu.size() != getChildCount()) {
            buildMenuView();
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isChecked()) {
                selectedItemId = item.getItemId();
                selectedItemPosition = i;
            }
            View child = getChildAt(i);
            if (child instanceof NavigationItemView) {
                ((NavigationItemView) child).initialize((MenuItemImpl) item, 0);
            }
        }
        refreshChecked(false);
    }

    /** Marks the given item as the selected one. */
    public void updateSelectPosition(MenuItem item) {
        if (menu == null || item == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                boolean changed = selectedItemPosition != i;
                selectedItemId = item.getItemId();
                selectedItemPosition = i;
                refreshChecked(changed && needTextAnim);
                return;
            }
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    void tryRestoreSelectedItemId(int itemId) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == itemId) {
                selectedItemId = itemId;
                selectedItemPosition = i;
                item.setChecked(true);
                refreshChecked(false);
                return;
            }
        }
    }

    private void refreshChecked(boolean animateLabel) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItemView) {
                boolean checked = i == selectedItemPosition;
                ((NavigationItemView) child).setChecked(checked);
                if (checked && animateLabel) {
                    View label = ((NavigationItemView) child).getLabelView();
                    label.setAlpha(0f);
                    label.animate().alpha(1f).setDuration(ACTIVE_ANIMATION_DURATION_MS).start();
                }
            }
        }
    }

    /** The item view that shows the given menu item, or null. */
    public MenuView.ItemView getMenuItemView(MenuItem menuItem) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItemView && ((NavigationItemView) child).getItemData() == menuItem) {
                return (NavigationItemView) child;
            }
        }
        return null;
    }

    /** Fades the bar in. */
    public void startEnterAnimation() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(ACTIVE_ANIMATION_DURATION_MS).start();
    }

    /** Removes the colour filters of the item icons. */
    public void clearColorFilter() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItemView) {
                ((NavigationItemView) child).getIconView().clearColorFilter();
            }
        }
    }

    /** Colours icons and labels white, for the dark bar shown while the enlarged item is selected. */
    public void setItemForEnlargeColor() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItemView) {
                ((NavigationItemView) child).getIconView().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                ((NavigationItemView) child).getLabelView().setTextColor(Color.WHITE);
            }
        }
    }

    /** Tips on the first item. */
    public void setTipsView(int number, int type) {
        setTipsView(0, number, type);
    }

    /**
     * Shows the red-dot tips of the item at position in the given NearHintRedDot mode (NONE hides
     * them); the number is shown in POINT_WITH_NUMBER mode.
     */
    public void setTipsView(int position, int number, int type) {
        NearHintRedDot tips = tipsAt(position);
        if (tips == null) {
            return;
        }
        tips.setPointMode(type);
        tips.setPointNumber(number);
        tips.setVisibility(type == NearHintRedDot.NONE ? View.GONE : View.VISIBLE);
    }

    /** As the number form; tips text that is not a number is shown as an ellipsis in number mode. */
    public void setTipsView(int position, String tips, int type) {
        int number = 0;
        int mode = type;
        try {
            number = Integer.parseInt(tips == null ? "" : tips.trim());
        } catch (NumberFormatException e) {
            if (type == NearHintRedDot.POINT_WITH_NUMBER) {
                mode = NearHintRedDot.POINT_WITH_ELLIPSIS;
            }
        }
        setTipsView(position, number, mode);
    }

    public void setTipsView(int position, int number, int type, int viewWidth, int viewHeight, int offsetY1,
                            int offsetY2) {
        setTipsView(position, number, type);
        sizeTips(position, type, viewWidth, viewHeight, offsetY1, offsetY2);
    }

    public void setTipsView(int position, String tips, int type, int viewWidth, int viewHeight, int offsetY1,
                            int offsetY2) {
        setTipsView(position, tips, type);
        sizeTips(position, type, viewWidth, viewHeight, offsetY1, offsetY2);
    }

    /** The line spacing values are not used: the red dot draws its number on one line. */
    public void setTipsView(int position, int number, int type, int lineSpacingMultiplier, int viewWidth,
                            int viewHeight, int lineSpacingExtra, int offsetY1, int offsetY2) {
        setTipsView(position, number, type, viewWidth, viewHeight, offsetY1, offsetY2);
    }

    public void setTipsView(int position, String tips, int type, int lineSpacingMultiplier, int viewWidth,
                            int viewHeight, int lineSpacingExtra, int offsetY1, int offsetY2) {
        setTipsView(position, tips, type, viewWidth, viewHeight, offsetY1, offsetY2);
    }

    /** Sets the tips size (values above 0) and moves them down by offsetY1 for a plain dot, else offsetY2. */
    private void sizeTips(int position, int type, int viewWidth, int viewHeight, int offsetY1, int offsetY2) {
        NearHintRedDot tips = tipsAt(position);
        if (tips == null) {
            return;
        }
        ViewGroup.LayoutParams params = tips.getLayoutParams();
        if (params != null) {
            if (viewWidth > 0) {
                params.width = viewWidth;
            }
            if (viewHeight > 0) {
                params.height = viewHeight;
            }
            tips.setLayoutParams(params);
        }
        tips.setTranslationY(type == NearHintRedDot.POINT_ONLY ? offsetY1 : offsetY2);
    }

    public void clearTips(int position) {
        setTipsView(position, 0, NearHintRedDot.NONE);
    }

    public void clearTipsAll() {
        for (int i = 0; i < getChildCount(); i++) {
            clearTips(i);
        }
    }

    private NearHintRedDot tipsAt(int position) {
        View child = getChildAt(position);
        return child instanceof NavigationItemView ? ((NavigationItemView) child).getTipsView() : null;
    }

    /** One item of the bar: icon above label, with red-dot tips at the top end; checked when selected. */
    public static class NavigationItemView extends FrameLayout implements MenuView.ItemView {
        private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

        private final LinearLayout content;
        private final ImageView icon;
        private final TextView label;
        private final NearHintRedDot tips;
        private MenuItemImpl itemData;
        private boolean checked;

        public NavigationItemView(Context context) {
            super(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setDuplicateParentStateEnabled(true);
            icon = new ImageView(context);
            icon.setDuplicateParentStateEnabled(true);
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            label.setDuplicateParentStateEnabled(true);
            content.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            tips = new NearHintRedDot(context);
            tips.setVisibility(GONE);
            addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        ImageView getIconView() {
            return icon;
        }

        TextView getLabelView() {
            return label;
        }

        NearHintRedDot getTipsView() {
            return tips;
        }

        void setIconTextSpace(int space) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
            params.topMargin = Math.max(space, 0);
            label.setLayoutParams(params);
        }

        @Override
        public void initialize(MenuItemImpl itemData, int menuType) {
            this.itemData = itemData;
            setId(itemData.getItemId());
            setIcon(itemData.getIcon());
            setTitle(itemData.getTitle());
            setEnabled(itemData.isEnabled());
            setVisibility(itemData.isVisible() ? VISIBLE : GONE);
            setContentDescription(itemData.getContentDescription());
        }

        @Override
        public MenuItemImpl getItemData() {
            return itemData;
        }

        @Override
        public void setTitle(CharSequence title) {
            label.setText(title);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            icon.setEnabled(enabled);
            label.setEnabled(enabled);
        }

        @Override
        public void setCheckable(boolean checkable) {
            refreshDrawableState();
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE_SET);
            }
            return state;
        }

        @Override
        public void setShortcut(boolean showShortcut, char shortcutKey) {
        }

        @Override
        public void setIcon(Drawable drawable) {
            icon.setImageDrawable(drawable);
            icon.setVisibility(drawable == null ? GONE : VISIBLE);
        }

        @Override
        public boolean prefersCondensedTitle() {
            return false;
        }

        @Override
        public boolean showsIcon() {
            return true;
        }
    }
}
