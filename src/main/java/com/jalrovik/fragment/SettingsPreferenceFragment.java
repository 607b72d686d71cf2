/*
 * Preference fragment that starts from an empty preference screen and replaces the default list
 * with a percent-width recycler view set up for plain vertical scrolling without nested scrolling
 * or focus. It also hides the view with id appbar_layout when the layout has one.
 */
package com.jalrovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.jalrovik.callbacks.SourceInfoProvider;
import com.garberex.appcompat.preference.COUIPreferenceFragment;
import com.heytap.usercenter.R;

/**
 * 设置的Fragment
 */
public class SettingsPreferenceFragment extends COUIPreferenceFragment implements SourceInfoProvider {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        buildPreferenceScreen();
    }

    /**
     * Public so subclasses can reuse or override it; requireContext throws IllegalStateException
     * if the fragment is not attached.
     */
    public void buildPreferenceScreen() {
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(requireContext());
        setPreferenceScreen(preferenceScreen);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the preference framework adds the returned view itself;
        // the cast requires the layout's root to be the percent-width recycler view type.
        COUIPercentWidthRecyclerView recyclerView = (COUIPercentWidthRecyclerView)
            inflater.inflate(R.layout.coui_preference_percent_recyclerview, parent, false);
        recyclerView.setEnablePointerDownAction(false);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setForceDarkAllowed(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View appBarLayout = view.findViewById(R.id.appbar_layout);
        // The null check covers layouts without an app bar.
        if (appBarLayout != null) {
            appBarLayout.setVisibility(View.GONE);
        }
    }
}
