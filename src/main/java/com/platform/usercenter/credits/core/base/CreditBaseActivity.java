/*
 * Before the superclass builds the screen, this base activity runs dependency setup, injects
 * itself from the shared component and applies the theme overlays.
 */
package com.platform.usercenter.credits.core.base;

import android.os.Bundle;

import com.jalrovik.common.DiInitializer;
import com.jalrovik.component.ComponentHolder;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.support.ui.BaseCommonActivity;

public class CreditBaseActivity extends BaseCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DiInitializer.init();
        ComponentHolder.getInstance().getComponent().inject(this);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // The superclass runs last, so injected fields and overlays are already in place when it
        // creates the screen.
        super.onCreate(savedInstanceState);
    }

}
