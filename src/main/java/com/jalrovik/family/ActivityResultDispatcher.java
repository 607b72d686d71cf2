package com.jalrovik.family;

import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.platform.account.base.widget.AccountCardSingleInputView;

/**
 * Receives an activity result and hands it to its target; the kind says what is done.
 * Kind 19: the calling code picked in the country picker is set on the account input view (an
 * empty result, such as a cancelled picker, leaves the code as it is).
 */
public final class ActivityResultDispatcher implements ActivityResultCallback<Object> {

    public static final int KIND_COUNTRY_CALLING_CODE = 19;

    private final int kind;
    private final Object target;

    public ActivityResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case KIND_COUNTRY_CALLING_CODE: {
                // CountryCodeContract hands back the picked Country; its mobilePrefix is the code.
                String code = result instanceof com.platform.account.base.data.Country
                        ? ((com.platform.account.base.data.Country) result).mobilePrefix : (String) result;
                if (!TextUtils.isEmpty(code)) {
                    ((AccountCardSingleInputView) target).setCountryCallingCode(code);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown result kind " + kind);
        }
    }
}
