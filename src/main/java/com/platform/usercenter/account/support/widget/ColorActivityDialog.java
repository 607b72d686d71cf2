/*
 * Dialog with an optional options menu built from a resource, which closes itself when the home or
 * cancel item is picked. The constructor keeps the caller's context, later used by the menu
 * inflater, and calls TranslucentBarUtil.toStatusbarDark on the dialog window. Every
 * setContentView overload applies NearThemeOverlay's theme overlays to the dialog context before
 * handing the content to the superclass.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;

public class ColorActivityDialog extends AppCompatDialog {

    /**
     * -1 means no menu resource, and onCreateOptionsMenu only inflates one when this is above
     * zero.
     */
    private int mMenuRes = -1;

    private Context mContext = null;

    public ColorActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        TranslucentBarUtil.toStatusbarDark(getWindow(), context);
    }

    /**
     * 设置menu的资源文件
     *
     * @param menuRes menu的资源文件
     */
    public void setMenuRes(int menuRes) {
        this.mMenuRes = menuRes;
    }

    /**
     * 设置了menu资源时填充该menu，否则走默认逻辑
     *
     * @param tMenu 要填充的menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu tMenu) {
        // Resource ids are positive, so 0 or the default -1 falls back to the superclass
        // behaviour.
        if (mMenuRes > 0) {
            MenuInflater tInflater = new MenuInflater(mContext);
            tInflater.inflate(mMenuRes, tMenu);
            return true;
        } else {
            return super.onCreateOptionsMenu(tMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The up/home item and R.id.action_cancel both dismiss the dialog and report the event as
        // handled. Any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
            return true;
        } else if (item.getItemId() == R.id.action_cancel) {
            dismiss();
            return true;
        } else {
            return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    public void setContentView(View view) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view, params);
    }
}
