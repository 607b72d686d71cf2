package com.jalrovik.popup;

import android.content.Intent;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CreditSignData;
import com.platform.usercenter.credits.ui.SignGiftListActivity;

/**
 * Sign gift pop-up: with a gift won (HAVE_SIGN_GIFT) a tap on "my sign gifts" opens the gift list
 * and closes the dialog; with the gifts out of stock it says there is no gift.
 */
public class GiftPopupRenderer extends PopupRenderer {

    public GiftPopupRenderer(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    protected void render(LinearLayout content, CreditSignData signData) {
        if ("HAVE_SIGN_GIFT".equals(signData.signGiftStatus)) {
            TextView gifts = addText(content, content.getContext().getString(R.string.my_sign_gifts));
            gifts.setOnClickListener(v -> {
                v.getContext().startActivity(new Intent(v.getContext(), SignGiftListActivity.class));
                close(v);
            });
        } else {
            addText(content, content.getContext().getString(R.string.no_sign_gift));
        }
    }
}
