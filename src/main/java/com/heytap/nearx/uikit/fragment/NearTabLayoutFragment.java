/*
 * Hosts a tab strip and a ViewPager2 inside one fragment and styles both from a parcelable
 * TableItemData. The data arrives either through setItemData before the view exists or from the
 * saved-state bundle after a recreation, and onSaveInstanceState writes it back under the same
 * key. onViewCreated creates the page adapter from that data and applies padding, colors,
 * background and text size. It then builds a mediator whose callback fills in each tab's text or
 * custom view, background, bold flag and red dot.
 */
package com.heytap.nearx.uikit.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.adapter.NearMultiTabAdapter;
import com.heytap.nearx.uikit.design.widget.NearTabLayoutMediator;
import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.NearTabLayout;

import java.util.List;

public class NearTabLayoutFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Bundle key shared by onSaveInstanceState and onViewCreated; both use the literal "data", so
     * a change here must be mirrored in both places.
     */
    public static final String DATA_KEY = "data";
    /**
     * Stays null until setItemData is called or a saved bundle is read; while null, no adapter is
     * set and the mediator is never attached.
     */
    private NearMultiTabAdapter.TableItemData itemData;
    /**
     * Replaced on every onViewCreated, so a mediator kept from an earlier view belongs to a view
     * that no longer exists.
     */
    private NearTabLayoutMediator tabLayoutMediator;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final NearTabLayoutMediator getTabLayoutMediator() {
        return this.tabLayoutMediator;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.nx_multi_tab_layout_item, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Nothing is written when no data was ever supplied, so a recreated fragment then shows
        // the bare layout.
        NearMultiTabAdapter.TableItemData itemData = this.itemData;
        if (itemData != null) {
            bundle.putParcelable("data", itemData);
        }
    }

    public final NearTabLayout getTabLayout() {
        // getView() returns null before onCreateView or after the view is destroyed, so call this
        // only while the view exists.
        View findViewById = getView().findViewById(R.id.tab_layout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "tab_layout");
        return (NearTabLayout) findViewById;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ViewPager2 viewPager = (ViewPager2) getView().findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(1);
        // Data passed through setItemData wins over the saved bundle; the bundle is read only when
        // the field is still empty.
        if (this.itemData == null) {
            this.itemData = bundle != null ? (NearMultiTabAdapter.TableItemData) bundle.getParcelable("data") : null;
        }
        NearMultiTabAdapter.TableItemData itemData = this.itemData;
        if (itemData != null) {
            viewPager.setAdapter(new NearMultiTabAdapter(this, itemData));
            view.setPadding(itemData.getLeftPadding(), itemData.getTopPadding(), itemData.getRightPadding(), itemData.getBottomPadding());
            // A color of -1 is treated as unset; both colors must be set, otherwise the layout
            // keeps its own text colors.
            if (itemData.getTextNormalColor() != -1 & itemData.getTextSelectedColor() != -1) {
                int textNormalColor = itemData.getTextNormalColor();
                int textSelectedColor = itemData.getTextSelectedColor();
                NearTabLayout tabLayout = (NearTabLayout) getView().findViewById(R.id.tab_layout);
                tabLayout.setTabTextColors(textNormalColor, textSelectedColor);
            }
            Drawable tabLayoutBackground = itemData.getTabLayoutBackground();
            if (tabLayoutBackground != null) {
                NearTabLayout tabLayout2 = (NearTabLayout) getView().findViewById(R.id.tab_layout);
                Intrinsics.checkExpressionValueIsNotNull(tabLayout2, "tab_layout");
                tabLayout2.setBackground(tabLayoutBackground);
            }
            int selectedTabIndicatorColor = itemData.getSelectedTabIndicatorColor();
            if (selectedTabIndicatorColor != -1) {
                NearTabLayout tabLayout3 = (NearTabLayout) getView().findViewById(R.id.tab_layout);
                tabLayout3.setSelectedTabIndicatorColor(selectedTabIndicatorColor);
            }
            // A negative size leaves the default text size, while zero is still applied.
            if (itemData.getTextSize() >= 0.0f) {
                NearTabLayout tabLayout4 = (NearTabLayout) getView().findViewById(R.id.tab_layout);
                Intrinsics.checkExpressionValueIsNotNull(tabLayout4, "tab_layout");
                tabLayout4.setTabTextSize(itemData.getTextSize());
            }
        }
        NearTabLayoutMediator nearTabLayoutMediator = new NearTabLayoutMediator((NearTabLayout) getView().findViewById(R.id.tab_layout), (ViewPager2) getView().findViewById(R.id.viewpager), new NearTabLayoutMediator.OnConfigureTabCallback() {
            @Override // com.heytap.nearx.uikit.design.widget.NearTabLayoutMediator.OnConfigureTabCallback
            public final void onConfigureTab(NearTabLayout.Tab tab, int i3) {
                NearMultiTabAdapter.TabData tabData2;
                Intrinsics.checkParameterIsNotNull(tab, "tab");
                NearMultiTabAdapter.TableItemData itemData4 = NearTabLayoutFragment.this.itemData;
                if (itemData4 != null) {
                    List<NearMultiTabAdapter.TabData> tabNames2 = itemData4.getTabNames();
                    if (tabNames2 != null) {
                        // The tab position is used directly as an index into the tab name list, so
                        // that list needs an entry for every page the adapter reports.
                        tabData2 = tabNames2.get(i3);
                    } else {
                        tabData2 = null;
                    }
                    if (tabData2 != null) {
                        // A positive resource id puts a custom view in the tab and clears its
                        // text; otherwise the tab shows the plain name.
                        if (tabData2.getResourceId() > 0) {
                            tab.setCustomView(tabData2.getResourceId());
                            tab.setText("");
                        } else {
                            tab.setText(tabData2.getName());
                        }
                        Drawable tabViewBackground = tabData2.getTabViewBackground();
                        if (tabViewBackground != null) {
                            LinearLayout view2 = tab.getView();
                            Intrinsics.checkExpressionValueIsNotNull(view2, "tab.view");
                            view2.setBackground(tabViewBackground);
                        }
                        NearMultiTabAdapter.TableItemData itemData5 = NearTabLayoutFragment.this.itemData;
                        Boolean boolIsAutoBold = itemData5 != null ? itemData5.isAutoBold() : null;
                        // If itemData or its auto-bold flag is null, this throws
                        // NullPointerException instead of defaulting to non-bold.
                        if (boolIsAutoBold == null) {
                            Intrinsics.throwNpe();
                        }
                        tab.setBold(boolIsAutoBold.booleanValue());
                        // A zero, negative or positive point count each picks a different red dot
                        // mode, and only a positive count also sets the number shown. For example,
                        // 5 selects mode 2 and displays 5.
                        if (tabData2.getPointNum() == 0) {
                            NearHintRedDot redPoint = tab.getRedPoint();
                            if (redPoint != null) {
                                redPoint.setPointMode(1);
                            }
                        } else if (tabData2.getPointNum() < 0) {
                            NearHintRedDot redPoint2 = tab.getRedPoint();
                            if (redPoint2 != null) {
                                redPoint2.setPointMode(0);
                            }
                        } else if (tabData2.getPointNum() > 0) {
                            NearHintRedDot redPoint3 = tab.getRedPoint();
                            if (redPoint3 != null) {
                                redPoint3.setPointMode(2);
                            }
                            NearHintRedDot redPoint4 = tab.getRedPoint();
                            if (redPoint4 != null) {
                                redPoint4.setPointNumber(tabData2.getPointNum());
                            }
                        }
                        // Runs after all properties are set so the tab view redraws once with the
                        // final text, background, bold flag and dot.
                        tab.updateTabView();
                    }
                }
            }
        });
        ViewPager2 viewpager = (ViewPager2) getView().findViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
        // The mediator is attached only when an adapter was set, which happens only when itemData
        // was available. It is stored either way, so the getter can return a mediator that was
        // never attached.
        if (viewpager.getAdapter() != null) {
            nearTabLayoutMediator.attach();
        }
        this.tabLayoutMediator = nearTabLayoutMediator;
    }

    /**
     * Must be called before the view is created to take effect. A later call only updates the
     * field, which the tab callback reads when it configures tabs.
     */
    public final void setItemData(NearMultiTabAdapter.TableItemData item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        this.itemData = item;
    }

    public final void setTabLayoutMediator(NearTabLayoutMediator nearTabLayoutMediator) {
        this.tabLayoutMediator = nearTabLayoutMediator;
    }
}
