/*
 * Reads the contact query data from the navigation arguments, inflates a container layout and
 * places a ContactMergeGuideFragment built from that data inside it; every resume logs a page
 * visit.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.core.PageIds;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.utils.StatisticsHelper;

public class ContactMergeFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ContactQueryByCloud data = null;
        // fromBundle throws IllegalArgumentException when the bundle lacks the contact data key,
        // so this check only covers a missing bundle.
        if (getArguments() != null) {
            ContactMergeFragmentArgs args = ContactMergeFragmentArgs.fromBundle(requireArguments());
            data = args.getContactQueryData();
        }

        if (data == null) {
            // With no data the screen asks its navigation controller to go back up.
            NavHostFragment.findNavController(this).navigateUp();
        }

        View rootView = inflater.inflate(R.layout.fragment_contact_merge, container, false);
        // Using the child fragment manager ties the guide fragment's lifecycle to this fragment,
        // and replace swaps out whatever R.id.container already holds.
        getChildFragmentManager().beginTransaction().replace(R.id.container, ContactMergeGuideFragment.newInstance(data)).commit();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, and passes the class name as
        // both page name arguments.
        StatisticsHelper.onStatisticsPageVisit(PageIds.CONTACT_MERGE, getClass().getName(), getClass().getName(), null);
    }
}
