/*
 * Acts as a dialog button listener in two modes chosen by kind. Kind 0 starts the bind flow on a
 * ThirdAuthBindFragment with the stored bind response and preference. Any other kind sends the
 * click to one of three stored listeners, chosen by button index.
 */
package com.jalrovik.usercenter2;

import android.content.DialogInterface;

import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

public final class DialogLoginAction implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogLoginAction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((AcThirdAuthBindActivity.ThirdAuthBindFragment)first).startBindFlow(false, (AcBindResponse)second,(AcThirdAuthBindButtonPreference)third);
                break;

            default:
                // Index 0 goes to first and 1 goes to second; every other index goes to third,
                // including the negative button constants (a positive button reports -1).
                if (which == 0) {
                    ((DialogInterface.OnClickListener)first).onClick(dialog, which);
                    return;
                } else if (which == 1) {
                    ((DialogInterface.OnClickListener)second).onClick(dialog, which);
                    return;
                } else {
                    ((DialogInterface.OnClickListener)third).onClick(dialog, which);
                    return;
                }
        }
    }
}
