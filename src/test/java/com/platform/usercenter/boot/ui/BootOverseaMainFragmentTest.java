package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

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
import com.platform.usercenter.account.R;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Oversea boot login cards: continue leads to the picked card's login only with the agreement ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootOverseaMainFragmentTest {

    private static final int MAIN = 1, PASSWORD = 2, VERIFY = 3, SIMS = 4;
    private AppCompatActivity activity;
    private NavController nav;
    private View page;

    @Before
    public void open() {
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        // The boot graph is not in the tree: the page's actions, from its own ids.
        FragmentNavigator pages = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class);
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination main = page(pages, MAIN, BootOverseaMainFragment.class);
        main.putAction(R.id.action_to_fragment_boot_password_login, new NavAction(PASSWORD));
        main.putAction(BootOverseaMainFragmentDirections.actionToVerifyMainLogin().getActionId(), new NavAction(VERIFY));
        main.putAction(R.id.action_to_fragment_boot_select_sim_dialog, new NavAction(SIMS));
        graph.addDestination(main);
        for (int id : new int[] {PASSWORD, VERIFY, SIMS}) graph.addDestination(page(pages, id, Fragment.class));
        graph.setStartDestination(MAIN);
        nav.setGraph(graph);
        ShadowLooper.idleMainLooper();
        page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    @After
    public void dropLegacyClient() {
        HtClient.tearDown();
    }

    private static FragmentNavigator.Destination page(FragmentNavigator navigator, int id, Class<? extends Fragment> type) {
        FragmentNavigator.Destination destination = navigator.createDestination();
        destination.setId(id);
        destination.setClassName(type.getName());
        return destination;
    }

    @Test
    public void passwordCardWithAgreementOpensPasswordLogin() {
        page.findViewById(R.id.select_password_login).performClick();
        assertTrue(page.findViewById(R.id.select_password_login).isSelected());
        ((CheckBox) page.findViewById(R.id.cb_account_privacy)).setChecked(true);
        page.findViewById(R.id.continue_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PASSWORD, nav.getCurrentDestination().getId());
    }

    @Test
    public void simCardWithoutSimsOpensCodeLoginWithKeyboard() {
        page.findViewById(R.id.select_sim_login).performClick();
        ((CheckBox) page.findViewById(R.id.cb_account_privacy)).setChecked(true);
        page.findViewById(R.id.continue_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(VERIFY, nav.getCurrentDestination().getId());
        assertTrue(BootVerifyMainLoginFragmentArgs.fromBundle(nav.getCurrentBackStackEntry().getArguments()).isShowKeyboard());
    }

    @Test
    public void withoutAgreementItStaysAndAsksAgain() {
        page.findViewById(R.id.select_password_login).performClick();
        page.findViewById(R.id.continue_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MAIN, nav.getCurrentDestination().getId());
        assertTrue(new ViewModelProvider(activity).get(BootAccountSessionViewModel.class).needRefresh);
    }
}
