/*
 * A preference type that adds nothing to COUIPreference except a constructor that passes context
 * and attributes straight through.
 */
package com.platform.account.settings.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIPreference;

public class AccountOpenSourcePreference extends COUIPreference {
    public AccountOpenSourcePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
