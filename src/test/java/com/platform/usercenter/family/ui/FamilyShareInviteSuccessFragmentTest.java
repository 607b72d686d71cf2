package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.family.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Invite sent: the page titles itself family share; its button and system back return to the family home. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareInviteSuccessFragmentTest {

    private static final int INVITE = View.generateViewId();
    private static final int SUCCESS = View.generateViewId();
    private AppCompatActivity activity;
    private NavController nav;
    private View page;

    @Before
    public void openFromTheFamilyHome() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        FragmentNavigator.Destination home = fragments.createDestination();
        home.setId(R.id.fragment_family_share_home);
        home.setClassName(Fragment.class.getName());
        FragmentNavigator.Destination success = fragments.createDestination();
        success.setId(SUCCESS);
        success.setClassName(FamilyShareInviteSuccessFragment.class.getName());
        FragmentNavigator.Destination invite = fragments.createDestination();
        invite.setId(INVITE);
        invite.setClassName(Fragment.class.getName());
        graph.addDestination(home);
        graph.addDestination(invite);
        graph.addDestination(success);
        graph.setStartDestination(home.getId());
        nav.setGraph(graph);
        // home -> invite page -> success: going back must skip the invite page
        nav.navigate(INVITE);
        nav.navigate(SUCCESS);
        ShadowLooper.idleMainLooper();
        page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    @Test
    public void titledFamilyShareAndConfirmReturnsHome() {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.ac_userinfo_family_share), toolbar.getTitle().toString());
        page.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_family_share_home, nav.getCurrentDestination().getId());
    }

    @Test
    public void systemBackReturnsHome() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_family_share_home, nav.getCurrentDestination().getId());
    }
}
