// Stand-in for the presenter of the bottom navigation bar of the NearX widget kit
// (NavigationPresenter, not served by any registry): it binds a BottomNavigationMenu to its
// BottomNavigationMenuView, rebuilding or refreshing the view when the menu changes, and saves the
// selected item.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class NavigationPresenter implements MenuPresenter {

    private static final String KEY_SELECTED_ITEM_ID = "selected_item_id";

    private BottomNavigationMenuView menuView;
    private boolean updateSuspended;
    private int id;

    public void setBottomNavigationMenuView(BottomNavigationMenuView menuView) {
        this.menuView = menuView;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    /** While suspended, menu changes do not reach the view (used while a menu is inflated). */
    public void setUpdateSuspended(boolean updateSuspended) {
        this.updateSuspended = updateSuspended;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        if (menuView != null) {
            menuView.initialize(menu);
        }
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (updateSuspended || menuView == null) {
            return;
        }
        if (cleared) {
            menuView.buildMenuView();
        } else {
            menuView.updateMenuView();
        }
    }

    @Override
    public void setCallback(Callback cb) {
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        if (menuView != null) {
            state.putInt(KEY_SELECTED_ITEM_ID, menuView.getSelectedItemId());
        }
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle && menuView != null) {
            menuView.tryRestoreSelectedItemId(((Bundle) state).getInt(KEY_SELECTED_ITEM_ID, 0));
        }
    }
}
