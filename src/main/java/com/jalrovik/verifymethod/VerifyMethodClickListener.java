/*
 * Handles a tap on one verification-method row by reading the method string at the bound position
 * and passing it to the panel fragment with false, unlike the link path in
 * OtherVerifyMethodCallback, which passes true and an empty string.
 */
package com.jalrovik.verifymethod;

import android.view.View;

import com.jalrovik.family.CallbackDispatcher2;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.dialog.verifymethod.VerifyMethodAdapter;

import java.util.List;

public final class VerifyMethodClickListener implements View.OnClickListener {
    public final VerifyMethodAdapter.ItemViewHolder panel;
    /**
     * The constructor keeps the list reference and the index, so a click reads whatever the list
     * holds at that index at click time; an index out of range throws on click.
     */
    public final List methods;
    public final int position;

    public VerifyMethodClickListener(VerifyMethodAdapter.ItemViewHolder itemViewHolder, List list, int i2) {
        this.panel = itemViewHolder;
        this.methods = list;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        VerifyMethodAdapter.OnMethodSelectedListener listener = this.panel.listener;
        // With no listener set, a tap does nothing; a set listener must be a CallbackDispatcher2
        // whose target is the panel fragment.
        if (listener != null) {
            String str = (String) this.methods.get(this.position);
            AccountOtherVerifyMethodPanelFragment.onVerifyMethodSelected((AccountOtherVerifyMethodPanelFragment) ((CallbackDispatcher2) listener).target, false, str);
        }
    }
}
