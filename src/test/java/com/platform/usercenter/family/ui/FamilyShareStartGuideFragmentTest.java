package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Family share entry: its confirm button leads to the send-invite screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareStartGuideFragmentTest {

    private static final int GUIDE = View.generateViewId();
    private static final int SEND_INVITE = View.generateViewId();

    @Test
    public void confirmOpensSendInvite() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        FragmentNavigator.Destination guide = fragments.createDestination();
        guide.setId(GUIDE);
        guide.setClassName(FamilyShareStartGuideFragment.class.getName());
        guide.putAction(R.id.action_fragment_home_to_fragment_send_invite, new NavAction(SEND_INVITE));
        FragmentNavigator.Destination send = fragments.createDestination();
        send.setId(SEND_INVITE);
        send.setClassName(Fragment.class.getName());
        graph.addDestination(guide);
        graph.addDestination(send);
        graph.setStartDestination(GUIDE);
        nav.setGraph(graph);
        ShadowLooper.idleMainLooper();

        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        page.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SEND_INVITE, nav.getCurrentDestination().getId());
    }
}
