/*
 * Final subclass of BaseView that declares no members of its own.
 */
package com.jalrovik.account3;

import com.jalrovik.view.BaseView;

public final class AccountBaseView extends BaseView {
}
