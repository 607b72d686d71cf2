package com.platform.usercenter.ui.onkey.register;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.event.EventRegistry;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** One-key register entry: one SIM goes to the register tip with its calling code (index 0); otherwise to the SIM choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnekeyRegisterMainFragmentTest {

    private static final int HOME = View.generateViewId();
    private static final int MAIN = View.generateViewId();
    private static final int TIP = View.generateViewId();
    private static final int SIMS = View.generateViewId();
    private OneKeyViewModel oneKey;

    private NavController open(int sims) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnekeyRegisterMainFragment probe = new OnekeyRegisterMainFragment();
        EventRegistry.getInstance().register(probe);
        oneKey = new ViewModelProvider(activity, probe.viewModelFactory).get(OneKeyViewModel.class);
        for (int i = 0; i < sims; i++) {
            SimCardInfoBean sim = new SimCardInfoBean();
            sim.mCountryCallingCode = "+8" + i;
            oneKey.simCards.add(sim);
        }
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {HOME, MAIN, TIP, SIMS}) {
            FragmentNavigator.Destination d = provider.getNavigator(FragmentNavigator.class).createDestination();
            d.setId(id);
            d.setClassName(id == MAIN ? OnekeyRegisterMainFragment.class.getName() : Fragment.class.getName());
            graph.addDestination(d);
        }
        graph.findNode(MAIN).putAction(R.id.action_fragment_mul_onekey_register_tip, new NavAction(TIP));
        graph.findNode(MAIN).putAction(R.id.action_fragment_fragment_mul_onekey_select_sim_info, new NavAction(SIMS));
        graph.setStartDestination(HOME);
        nav.setGraph(graph);
        nav.navigate(MAIN);
        ShadowLooper.idleMainLooper();
        return nav;
    }

    @Test
    public void oneSimGoesToTheRegisterTipWithItsCallingCode() {
        NavController nav = open(1);
        assertEquals(TIP, nav.getCurrentDestination().getId());
        assertEquals("+80", nav.getCurrentBackStackEntry().getArguments().getString("countryCode"));
        assertEquals(0, oneKey.selectedSimIndex);
    }

    @Test
    public void twoSimsGoToTheSimChoiceForRegister() {
        NavController nav = open(2);
        assertEquals(SIMS, nav.getCurrentDestination().getId());
        assertEquals("REGISTER", nav.getCurrentBackStackEntry().getArguments().getString("type_business"));
        assertEquals(-1, oneKey.selectedSimIndex);
    }
}
