package com.platform.usercenter.ui.onkey.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** One-key or account login choice: one SIM goes straight to one-key login, two to SIM choice; account login and back are signalled to the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChooseLoginFragmentTest {

    private static final int CHOOSE = View.generateViewId();
    private static final int ONEKEY = View.generateViewId();
    private static final int SELECT_SIM = View.generateViewId();
    private NavController nav;
    private OneKeyViewModel oneKey;
    private View page;
    private DialogFragment choose;

    @Before
    public void open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {ONEKEY, SELECT_SIM}) {
            FragmentNavigator.Destination d = provider.getNavigator(FragmentNavigator.class).createDestination();
            d.setId(id);
            d.setClassName(Fragment.class.getName());
            graph.addDestination(d);
        }
        DialogFragmentNavigator.Destination d = provider.getNavigator(DialogFragmentNavigator.class).createDestination();
        d.setId(CHOOSE);
        d.setClassName(ChooseLoginFragment.class.getName());
        d.putAction(R.id.action_fragment_mul_choose_login_to_fragment_onekey_login, new NavAction(ONEKEY));
        d.putAction(R.id.action_fragment_mul_choose_login_to_fragment_mul_onekey_select_sim_info, new NavAction(SELECT_SIM));
        graph.addDestination(d);
        graph.setStartDestination(CHOOSE);
        nav.setGraph(graph);
        ShadowLooper.idleMainLooper();
        choose = (DialogFragment) host.getChildFragmentManager().getFragments().get(0);
        page = choose.requireView();
        oneKey = new ViewModelProvider(activity).get(OneKeyViewModel.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the double-click guard
    }

    private static SimCardInfoBean sim(int index) {
        SimCardInfoBean card = new SimCardInfoBean();
        card.mUsefulCardIndex = index;
        return card;
    }

    @Test
    public void oneSimGoesToOneKeyLoginWithThatCard() {
        oneKey.simCards.add(sim(1));
        page.findViewById(R.id.tvOnekeyLogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ONEKEY, nav.getCurrentDestination().getId());
        assertEquals(1, oneKey.selectedSimIndex);
    }

    @Test
    public void twoSimsGoToSimChoiceForLogin() {
        oneKey.simCards.add(sim(0));
        oneKey.simCards.add(sim(1));
        page.findViewById(R.id.tvOnekeyLogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SELECT_SIM, nav.getCurrentDestination().getId());
        assertEquals("LOGIN", nav.getCurrentBackStackEntry().getArguments().getString("type_business"));
    }

    @Test
    public void accountLoginAndBackAreSignalled() {
        page.findViewById(R.id.btnAccountLogin).performClick();
        assertTrue(oneKey.loadingState.getValue());
        choose.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        choose.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(oneKey.checkingState.getValue());
        assertTrue(choose.requireDialog().isShowing());
    }
}
