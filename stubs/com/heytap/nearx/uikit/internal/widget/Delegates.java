// Stand-in for the theme delegate factory of the NearX widget kit (Delegates, not served by any
// registry): it hands out the bottom navigation delegate of the theme type NearManager was set up
// with (types 1 to 5; any other type gets theme 1).
package com.heytap.nearx.uikit.internal.widget;

import com.heytap.nearx.uikit.NearManager;

public final class Delegates {

    private Delegates() {
    }

    public static Object createNearBottomNavigationViewDelegateDelegate() {
        switch (NearManager.getThemeType()) {
            case 2:
                return new NearBottomNavigationViewTheme2();
            case 3:
                return new NearBottomNavigationViewTheme3();
            case 4:
                return new NearBottomNavigationViewTheme4();
            case 5:
                return new NearBottomNavigationViewTheme5();
            default:
                return new NearBottomNavigationViewTheme1();
        }
    }
}
