/*
 * Hosts the success fragment in a NavHostFragment and builds a small navigation graph in code. A
 * plain Fragment stands in as the family home start destination, and the success fragment sits
 * under a generated id. Navigating there with a user name and an account name lets the guide text
 * be read and compared with the string resource formatted with both. Clicking the confirm button
 * must then leave the home as the current destination.
 */
package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** FamilyShareJoinFamilySuccessFragment: names the account that joined, and its button goes back to the family home. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareJoinFamilySuccessFragmentTest {

    /**
     * A generated id, so the success destination cannot clash with an id from the resources.
     */
    private static final int SUCCESS = View.generateViewId();

    @Test
    public void showsTheAccountAndConfirmReturnsToTheFamilyHome() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so its NavController can be fetched on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        // the family share screens as their navigation graph joins them: the home, then the success page
        NavController nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        FragmentNavigator.Destination home = fragments.createDestination();
        home.setId(R.id.fragment_family_share_home);
        // The home only needs its id to match, so any Fragment class can fill it.
        home.setClassName(Fragment.class.getName());
        FragmentNavigator.Destination success = fragments.createDestination();
        success.setId(SUCCESS);
        success.setClassName(FamilyShareJoinFamilySuccessFragment.class.getName());
        graph.addDestination(home);
        graph.addDestination(success);
        graph.setStartDestination(home.getId());
        nav.setGraph(graph);

        Bundle args = new Bundle();
        args.putString("userName", "Ann");
        args.putString("accountName", "a@b");
        // Both names go in the arguments, and the expected guide text joins them as "Ann (a@b)":
        // the user name, then the account name in brackets.
        nav.navigate(SUCCESS, args);
        ShadowLooper.idleMainLooper();
        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        String guide = ((TextView) page.findViewById(R.id.tvGuide)).getText().toString();
        assertEquals(activity.getString(R.string.ac_userinfo_join_family_share_complete_explain, "Ann (a@b)"), guide);

        page.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_family_share_home, nav.getCurrentDestination().getId());
    }
}
