package com.jalrovik.popup;

import android.view.ViewStub;
import android.widget.LinearLayout;

import com.platform.usercenter.credits.data.response.CreditSignData;

/**
 * Pop-up with the sign result only; a tap closes it.
 */
public class DefaultPopupRenderer extends PopupRenderer {

    public DefaultPopupRenderer(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    protected void render(LinearLayout content, CreditSignData signData) {
        content.setOnClickListener(this::close);
    }
}
