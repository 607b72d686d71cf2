/*
 * Turns a tapped link in the verification method list into a selection on the owning
 * AccountOtherVerifyMethodPanelFragment, passing true and an empty method string.
 */
package com.jalrovik.verifymethod;

import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.ui3.SpannableUtils;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.dialog.verifymethod.VerifyMethodAdapter;

public final class OtherVerifyMethodCallback implements SpannableUtils.LinkClickListener {
    public final VerifyMethodAdapter.LinkViewHolder owner;

    public OtherVerifyMethodCallback(VerifyMethodAdapter.LinkViewHolder linkViewHolder) {
        this.owner = linkViewHolder;
    }

    @Override
    public final void onClick() {
        // The holder's listener must be a non-null CallbackDispatcher2 whose target is that panel
        // fragment; anything else throws here, since there is no null check.
        AccountOtherVerifyMethodPanelFragment.onVerifyMethodSelected((AccountOtherVerifyMethodPanelFragment) ((CallbackDispatcher2) this.owner.listener).target, true, "");
    }
}
