package com.jalrovik.popup;

import android.view.ViewStub;
import android.widget.LinearLayout;

import com.platform.usercenter.credits.data.response.CreditSignData;

/**
 * Banner pop-up: a tap opens the banner's link and closes the dialog.
 */
public class BannerPopupRenderer extends PopupRenderer {

    public BannerPopupRenderer(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    protected void render(LinearLayout content, CreditSignData signData) {
        openLinkOnClick(content, signData);
    }
}
