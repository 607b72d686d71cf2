/*
 * Base activity that stacks a shared toolbar layout above each subclass's own layout in one
 * vertical container. onCreate swaps the window content for that container, inflates the toolbar
 * into it, and then appends the subclass layout through the overridden setContentView. It then
 * wires the back arrow and calls init.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.util.DimenUtil;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.oms.oauth.R;
import com.platform.account.base.utils.AcScreenUtils;

public abstract class BasicToolBarActivity extends AppCompatActivity {

    /**
     * 资源文件的layout
     */
    private LinearLayout mParentLinearLayout;

    protected boolean mIsNeedRedrawTranslucentBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcScreenUtils.setStatusBarTextColor(getWindow(), DimenUtil.isNightMode(this));
        initContentView(R.layout.auth_toolbar);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // Goes through the override below, so the subclass layout lands under the toolbar. It must
        // follow initContentView, which creates the container.
        setContentView(getLayoutId());
        AcScreenUtils.scrollPageNeedStatusBarPadding(this, mParentLinearLayout, findViewById(R.id.appbar));
        initToolbar();
        // Runs last, so subclasses can find views from both layouts.
        init();
    }


    @Override
    public void setContentView(int layoutId) {
        // Appends to the container instead of replacing window content.
        LayoutInflater.from(this).inflate(layoutId, mParentLinearLayout, true);
    }

    /**
     * 设置layout
     *
     * @param layoutId
     */
    private void initContentView(int layoutId) {
        ViewGroup layout = findViewById(android.R.id.content);
        // Clears the content frame so the container is its only child.
        layout.removeAllViews();

        mParentLinearLayout = new LinearLayout(this);
        mParentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mParentLinearLayout);
        LayoutInflater.from(this).inflate(layoutId, mParentLinearLayout, true);
    }

    @SuppressLint("WrongViewCast")
    private void initToolbar() {
        NearToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.nx_color_back_arrow);
        // The back arrow behaves like the system back action.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected void onMenuClick() {}

    protected abstract int getLayoutId();

    protected abstract void init();
}
