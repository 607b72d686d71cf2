// Stand-in for the menu of the bottom navigation bar of the NearX widget kit (BottomNavigationMenu,
// not served by any registry): a MenuBuilder of at most MAX_ITEM_COUNT items, each checkable and
// exclusive, that remembers its callback.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class BottomNavigationMenu extends MenuBuilder {

    public static final int MAX_ITEM_COUNT = 5;

    private Callback callback;

    public BottomNavigationMenu(Context context) {
        super(context);
    }

    @Override
    public void setCallback(Callback cb) {
        super.setCallback(cb);
        callback = cb;
    }

    public Callback getCallback() {
        return callback;
    }

    @Override
    protected MenuItem addInternal(int group, int id, int categoryOrder, CharSequence title) {
        if (size() + 1 > MAX_ITEM_COUNT) {
            throw new IllegalArgumentException(
                    "Maximum number of items supported by the bottom navigation is " + MAX_ITEM_COUNT);
        }
        stopDispatchingItemsChanged();
        MenuItem item = super.addInternal(group, id, categoryOrder, title);
        if (item instanceof MenuItemImpl) {
            item.setCheckable(true);
            ((MenuItemImpl) item).setExclusiveCheckable(true);
        }
        startDispatchingItemsChanged();
        return item;
    }
}
