package com.heytap.nearx.uikit.adapter;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of a multi-tab page: one page per fragment of the item data, in order.
 */
public class NearMultiTabAdapter extends FragmentStateAdapter {
    private final TableItemData itemData;

    public NearMultiTabAdapter(@NonNull Fragment fragment, @NonNull TableItemData itemData) {
        super(fragment);
        this.itemData = itemData;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return itemData.getFragments().get(position);
    }

    @Override
    public int getItemCount() {
        return itemData.getFragments().size();
    }

    /** One tab: its name (or a custom view layout), its background and its red-dot count. */
    public static class TabData {
        private final String name;
        private final int resourceId;
        private final Drawable tabViewBackground;
        private final int pointNum;

        public TabData(String name) {
            this(name, 0, null, -1);
        }

        public TabData(String name, int resourceId, Drawable tabViewBackground, int pointNum) {
            this.name = name;
            this.resourceId = resourceId;
            this.tabViewBackground = tabViewBackground;
            this.pointNum = pointNum;
        }

        public String getName() {
            return name;
        }

        public int getResourceId() {
            return resourceId;
        }

        public Drawable getTabViewBackground() {
            return tabViewBackground;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    /**
     * The pages and the look of a multi-tab page. Colors of -1 and a negative text size mean unset.
     * Fragments and drawables are not parcelled; the fragments are instantiated again by class name.
     */
    public static class TableItemData implements Parcelable {
        private final List<Fragment> fragments;
        private final List<TabData> tabNames;
        private int leftPadding;
        private int topPadding;
        private int rightPadding;
        private int bottomPadding;
        private int textNormalColor = -1;
        private int textSelectedColor = -1;
        private int selectedTabIndicatorColor = -1;
        private float textSize = -1f;
        private Drawable tabLayoutBackground;
        private Boolean autoBold = Boolean.TRUE;

        public TableItemData(List<Fragment> fragments, List<TabData> tabNames) {
            this.fragments = fragments != null ? fragments : new ArrayList<>();
            this.tabNames = tabNames;
        }

        protected TableItemData(Parcel in) {
            fragments = new ArrayList<>();
            List<String> classNames = new ArrayList<>();
            in.readStringList(classNames);
            for (String className : classNames) {
                try {
                    fragments.add((Fragment) Class.forName(className).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to instantiate fragment " + className, e);
                }
            }
            int tabCount = in.readInt();
            if (tabCount < 0) {
                tabNames = null;
            } else {
                tabNames = new ArrayList<>(tabCount);
                for (int i = 0; i < tabCount; i++) {
                    tabNames.add(new TabData(in.readString(), in.readInt(), null, in.readInt()));
                }
            }
            leftPadding = in.readInt();
            topPadding = in.readInt();
            rightPadding = in.readInt();
            bottomPadding = in.readInt();
            textNormalColor = in.readInt();
            textSelectedColor = in.readInt();
            selectedTabIndicatorColor = in.readInt();
            textSize = in.readFloat();
            autoBold = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            List<String> classNames = new ArrayList<>();
            for (Fragment fragment : fragments) {
                classNames.add(fragment.getClass().getName());
            }
            dest.writeStringList(classNames);
            if (tabNames == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(tabNames.size());
                for (TabData tab : tabNames) {
                    dest.writeString(tab.getName());
                    dest.writeInt(tab.getResourceId());
                    dest.writeInt(tab.getPointNum());
                }
            }
            dest.writeInt(leftPadding);
            dest.writeInt(topPadding);
            dest.writeInt(rightPadding);
            dest.writeInt(bottomPadding);
            dest.writeInt(textNormalColor);
            dest.writeInt(textSelectedColor);
            dest.writeInt(selectedTabIndicatorColor);
            dest.writeFloat(textSize);
            dest.writeInt(Boolean.TRUE.equals(autoBold) ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TableItemData> CREATOR = new Creator<TableItemData>() {
            @Override
            public TableItemData createFromParcel(Parcel in) {
                return new TableItemData(in);
            }

            @Override
            public TableItemData[] newArray(int size) {
                return new TableItemData[size];
            }
        };

        public List<Fragment> getFragments() {
            return fragments;
        }

        public List<TabData> getTabNames() {
            return tabNames;
        }

        public void setPadding(int left, int top, int right, int bottom) {
            leftPadding = left;
            topPadding = top;
            rightPadding = right;
            bottomPadding = bottom;
        }

        public int getLeftPadding() {
            return leftPadding;
        }

        public int getTopPadding() {
            return topPadding;
        }

        public int getRightPadding() {
            return rightPadding;
        }

        public int getBottomPadding() {
            return bottomPadding;
        }

        public void setTextColors(int normalColor, int selectedColor) {
            textNormalColor = normalColor;
            textSelectedColor = selectedColor;
        }

        public int getTextNormalColor() {
            return textNormalColor;
        }

        public int getTextSelectedColor() {
            return textSelectedColor;
        }

        public void setSelectedTabIndicatorColor(int color) {
            selectedTabIndicatorColor = color;
        }

        public int getSelectedTabIndicatorColor() {
            return selectedTabIndicatorColor;
        }

        public void setTextSize(float size) {
            textSize = size;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTabLayoutBackground(Drawable background) {
            tabLayoutBackground = background;
        }

        public Drawable getTabLayoutBackground() {
            return tabLayoutBackground;
        }

        public void setAutoBold(Boolean autoBold) {
            this.autoBold = autoBold;
        }

        public Boolean isAutoBold() {
            return autoBold;
        }
    }
}
