/*
 * Base screen for credits list pages: it applies the theme overlay, inflates a layout holding a
 * recycler view and a network-error view, and gives both to subclasses through protected fields.
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

public class BaseListActivity extends BaseCommonActivity {
   /**
    * Null until onCreate has run; subclasses should touch these only after calling super.onCreate.
    */
   protected  NearRecyclerView recyclerView;
   protected UwsNetStatusErrorView errorView;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the views inflated from the layout
        // pick up the overlaid theme.
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_recylelist);
        recyclerView = (NearRecyclerView) ViewUtil.findView(this, R.id.recycle_view);
        errorView = (UwsNetStatusErrorView) ViewUtil.findView(this, R.id.error_view);
        RelativeLayout mainLayout = (RelativeLayout) ViewUtil.findView(this, R.id.uc_bg_container);
        setDividerGone();
    }
}
