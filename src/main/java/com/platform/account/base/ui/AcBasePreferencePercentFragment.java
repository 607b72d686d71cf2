/*
 * Base preference fragment that starts from an empty preference screen and shows the list in a
 * percent-width RecyclerView. The list has no forced dark rendering and no nested scrolling, and
 * it follows the activity's embedding state. Any inherited app bar is hidden.
 */
package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.preference.COUIPreferenceFragment;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.res.R;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

public class AcBasePreferencePercentFragment extends COUIPreferenceFragment implements IAcFragmentSource {

    private static final String TAG = "AcBasePreferencePercentFragment";

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        super.onCreatePreferences(bundle, s);
        // Replaces whatever screen the superclass set up with a fresh empty one, which subclasses
        // then fill with preferences.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The cast assumes the inflated layout's root is a COUIPercentWidthRecyclerView; any other
        // root throws ClassCastException.
        COUIPercentWidthRecyclerView recyclerView = (COUIPercentWidthRecyclerView) inflater.inflate(
                R.layout.coui_preference_percent_recyclerview, parent, false);
        recyclerView.setEnablePointerDownAction(false);
        recyclerView.setLayoutManager(onCreateLayoutManager());
        NearDarkModeUtil.setForceDarkAllow(recyclerView, false);
        // The parent-child hierarchy flag follows whether the hosting activity is shown embedded.
        recyclerView.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null-checked because the inflated layout may not contain an app bar.
        View appbarLayout = view.findViewById(R.id.appbar_layout);
        if (appbarLayout != null) {
            appbarLayout.setVisibility(View.GONE);
        }
    }
}
