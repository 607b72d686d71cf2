/*
 * Hides the base fragment's built-in divider and installs DividerInsetDecoration instead, and
 * opens its own dialog fragments for four preference types. onCreateView zeroes the built-in
 * divider. setPreferenceScreenWithDivider binds a screen and builds a decoration for it, but adds
 * it only once the list exists. onDestroyView clears the decoration's screen, and onViewCreated
 * then adds the decoration back, rebuilding it for the manager's current screen. A screen set
 * before the view exists is therefore attached to the list in onViewCreated.
 */
package com.jalrovik.preference;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUIActivityDialogPreference;
import com.garberex.appcompat.preference.COUIEditTextPreference;
import com.garberex.appcompat.preference.COUIMultiSelectListPreference;
import com.heytap.usercenter.R;

public class DividerPreferenceFragment extends PreferenceFragmentCompat {

    public DividerInsetDecoration itemDecoration;

    public final boolean dividerEnabled = true;

    @Override
    public void n() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // While a dialog with this tag is attached, further requests are ignored, so a second
        // request opens nothing.
        if (getFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
            return;
        }

        // The checks run in order, and each matched type gets its own dialog class with the
        // preference key stored under "key". Any other preference goes to the base implementation.
        final PreferenceDialogFragmentCompat f;
        if (preference instanceof COUIActivityDialogPreference) {
            String key = preference.getKey();
            f = new ActivityPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", key);
            f.setArguments(bundle);
        } else if (preference instanceof COUIEditTextPreference) {
            String key = preference.getKey();
            f = new EditTextPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", key);
            f.setArguments(bundle);
        } else if (preference instanceof COUIMultiSelectListPreference) {
            String key = preference.getKey();
            f = new MultiSelectPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", key);
            f.setArguments(bundle);
        } else if (preference instanceof ListPreference) {
            String key = preference.getKey();
            f = new ListPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", key);
            f.setArguments(bundle);
        } else {
            super.onDisplayPreferenceDialog(preference);
            return;
        }

        // The target fragment lets the dialog reach this fragment and look up its preference by
        // the stored key.
        f.setTargetFragment(this, 0);
        f.s(getFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout's root must be a COUIRecyclerView, or this cast throws.
        final COUIRecyclerView recyclerView =
                (COUIRecyclerView) inflater.inflate(R.layout.coui_preference_recyclerview, parent, false);
        recyclerView.setEnablePointerDownAction(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Keeps the system from auto-darkening this list.
        recyclerView.setForceDarkAllowed(false);
        return recyclerView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // With the base divider height set to 0 and its drawable set to null, followed by an
        // invalidate, the built-in decoration adds no spacing and draws nothing.
        PreferenceFragmentCompat.DividerDecoration decorationRefresher = mDividerDecoration;
        decorationRefresher.mDividerHeight = 0;
        decorationRefresher.mDivider = null;
        mList.invalidateItemDecorations();
        decorationRefresher.mDividerHeight = 0;
        mList.invalidateItemDecorations();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (itemDecoration != null) {
            // Clearing the screen makes the old decoration return 0 and false, and marks it to be
            // replaced in the next onViewCreated.
            itemDecoration.preferenceScreen = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a list there is nothing to decorate.
        if (mList == null) {
            return;
        }

        // re-add the divider decoration, recreating it when its screen was cleared
        if (itemDecoration != null && dividerEnabled) {
            // Removing the decoration first keeps it from being added twice.
            mList.removeItemDecoration(itemDecoration);
            if (itemDecoration.preferenceScreen == null) {
                itemDecoration = new DividerInsetDecoration(
                        getContext(), mPreferenceManager.mPreferenceScreen);
            }
            mList.addItemDecoration(itemDecoration);
        }
    }

    public final void setPreferenceScreenWithDivider(PreferenceScreen preferenceScreen) {
        PreferenceManager preferenceManager = mPreferenceManager;
        PreferenceGroup currentScreen = preferenceManager.mPreferenceScreen;
        // nothing to rebind when the screen does not change
        if (preferenceScreen == currentScreen) {
            return;
        }
        if (preferenceScreen != currentScreen) {
            if (currentScreen != null) {
                currentScreen.onDetached();
            }
            preferenceManager.mPreferenceScreen = preferenceScreen;
            mHavePrefs = true;
            if (mInitDone) {
                Handler handler = mHandler;
                // Message 1 is posted on the base handler only when none is queued, so several
                // swaps before it runs still queue just one. Before init is done it is not posted
                // at all.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        // The old decoration is removed before a new one for the new screen takes its place. If
        // the list doesn't exist yet, the new decoration waits for onViewCreated. A null screen
        // yields a decoration that returns 0 and false.
        if (itemDecoration != null && mList != null) {
            mList.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new DividerInsetDecoration(getContext(), preferenceScreen);
        if (mList != null && dividerEnabled) {
            mList.addItemDecoration(itemDecoration);
        }
    }
}
