/*
 * Declares a final view type with no members of its own, so it behaves exactly like BaseView.
 */
package com.jalrovik.accountview;

import com.jalrovik.widget.BaseView;

public final class AccountBaseView extends BaseView {
}
