/*
 * A bottom-navigation tab built from an inflated layout with a title, an icon and a RedDotView.
 * setData binds the tab's red-dot node forever and registers a listener that uploads a single
 * exposure trace the first time the node reaches SHOWED. setBitmaps stores the icon images for the
 * normal and selected states, and setSelected shows the matching image and title color.
 */
package com.platform.usercenter.vip.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovik.trace.TabTrace;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.TabVo;

public class VipTabView extends RelativeLayout {
    private TextView titleView;
    public ImageView iconView;
    public RedDotView redDotView;

    /**
     * Kept so that setBitmaps can apply new images for the current state.
     */
    boolean selected;
    Bitmap selectedBitmap;
    Bitmap normalBitmap;

    TabVo tabVo;
    /**
     * Set once the exposure trace has been sent, so each tab view sends it at most one time.
     */
    boolean exposed;

    public VipTabView(Context context) {
        this(context, null);
    }

    public VipTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VipTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ucvip_portal_tab_view, this);
        titleView = findViewById(R.id.tv_tab_title);
        iconView = findViewById(R.id.iv_tab);
        redDotView = findViewById(R.id.iv_tab_red);

    }

    /**
     * Only a SHOWED state counts; hidden or null nodes send nothing and leave exposed false.
     */
    private void onRedDotChanged(TabVo tabVo, RedDotNode redDotNode) {
        if (redDotNode != null && redDotNode.redDotState != null &&
                redDotNode.redDotState.ordinal() == RedDotState.SHOWED.ordinal() && !exposed) {
            AutoTrace.Companion.get().upload(TabTrace.redDotShown(tabVo.tabId));
            exposed = true;

        }
    }

    public void setBitmaps(Bitmap defaultBitmap, Bitmap actionBitmap) {
        // When both bitmaps are null and the tab has a drawable, the static resource is used and
        // the stored bitmaps are cleared, so setSelected won't overwrite it.
        if (defaultBitmap == null && actionBitmap == null
                && iconView != null && tabVo != null && tabVo.drawableId != 0) {
            normalBitmap = null;
            selectedBitmap = null;
            iconView.setImageResource(tabVo.drawableId);
            return;
        }
        normalBitmap = defaultBitmap;
        selectedBitmap = actionBitmap;
        // Re-applies the current state so the new bitmaps show at once.
        setSelected(selected);
    }

    public void setData(TabVo tabVo) {
        this.tabVo = tabVo;
        if (titleView != null) {
            titleView.setText(tabVo.tabName);
        }
        if (redDotView != null) {
            // Binding comes before setObserver, so a value delivered straight away by
            // observeForever reaches only the badge, not onRedDotChanged.
            redDotView.bindNodeIdForever(tabVo.redDotId);
            redDotView.setObserver(tabVo.redDotId, (redDotNode -> {
                onRedDotChanged(tabVo, redDotNode);
            }));
        }

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        if (iconView != null && titleView != null) {
            iconView.setSelected(selected);
            // A null bitmap leaves the icon as it is; only the title color always changes.
            if (selected) {
                if (selectedBitmap != null) {

                    iconView.setImageBitmap(selectedBitmap);
                }
                titleView.setTextColor(getResources().getColor(R.color.black));
            } else {
                if (normalBitmap != null) {

                    iconView.setImageBitmap(normalBitmap);
                }
                titleView.setTextColor(getResources().getColor(R.color.ucvip_portal_b2b2b2));
            }
        }
    }
}
