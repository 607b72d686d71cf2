package com.platform.usercenter.ui.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Dispatch page of the settings graph: a launch asking for family share goes there and marks a refresh; any other launch stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DispatchActionFragmentTest {

    private static final int DISPATCH = 1, FAMILY = 2;
    private AppCompatActivity activity;
    private NavHostFragment host;

    private NavController open(Intent intent) {
        activity = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController controller = host.getNavController();
        FragmentNavigator pages = controller.getNavigatorProvider().getNavigator(FragmentNavigator.class);
        NavGraph graph = new NavGraph(controller.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination dispatch = pages.createDestination();
        dispatch.setId(DISPATCH);
        dispatch.setClassName(DispatchActionFragment.class.getName());
        dispatch.putAction(R.id.action_fragment_setting_guild_to_nav_setting_family_share, new NavAction(FAMILY));
        FragmentNavigator.Destination family = pages.createDestination();
        family.setId(FAMILY);
        family.setClassName(Fragment.class.getName());
        graph.addDestination(dispatch);
        graph.addDestination(family);
        graph.setStartDestination(DISPATCH);
        controller.setGraph(graph);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private SettingGuildViewModel model() {
        return new ViewModelProvider(activity).get(SettingGuildViewModel.class);
    }

    @Test
    public void familyShareLaunchNavigatesThereAndMarksRefresh() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("dl_name", "/account/family_share");
        assertEquals(FAMILY, open(intent).getCurrentDestination().getId());
        assertTrue(model().shouldRefresh);
    }

    @Test
    public void otherLaunchStaysOnDispatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("dl_name", "/user_info/setting_guild");
        assertEquals(DISPATCH, open(intent).getCurrentDestination().getId());
        assertFalse(model().shouldRefresh);
    }
}
