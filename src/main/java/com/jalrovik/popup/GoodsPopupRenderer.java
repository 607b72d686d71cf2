package com.jalrovik.popup;

import android.view.ViewStub;
import android.widget.LinearLayout;

import com.platform.usercenter.credits.data.response.CreditSignData;

/**
 * Commodity pop-up: a tap opens the commodity's link and closes the dialog.
 */
public class GoodsPopupRenderer extends PopupRenderer {

    public GoodsPopupRenderer(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    protected void render(LinearLayout content, CreditSignData signData) {
        openLinkOnClick(content, signData);
    }
}
