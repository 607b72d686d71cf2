package com.jalrovik.fragmentresult;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

/**
 * Receives a result that a fragment set on its FragmentManager. It can be registered wherever a
 * {@link FragmentResultListener} is expected; the result arrives in
 * {@link #onResult(Bundle, String)}.
 */
public interface FragmentResultHandler extends FragmentResultListener {

    /**
     * @param result     the result bundle
     * @param requestKey the key the result was set under
     */
    void onResult(Bundle result, String requestKey);

    @Override
    default void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        onResult(result, requestKey);
    }
}
