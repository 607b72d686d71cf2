/*
 * Preference that uses its own card layout. Both constructors call init, so the layout resource is
 * set before any binding; binding adds nothing to the parent's behaviour.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

public class AccountConflictCardPreference extends NearPreference {

    public AccountConflictCardPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AccountConflictCardPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_account_conflict);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Binding adds nothing to the parent's behaviour.
        super.onBindViewHolder(holder);
    }
}
