package com.platform.usercenter.boot.ui;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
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

/** Boot start page: with no account signed in (domestic build) it moves straight on to the code-login page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootMainFragmentTest {

    private static final int MAIN = 1, VERIFY = 2, SUCCESS = 3;

    @Before
    public void initLegacyClient() {
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication()).create());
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
    public void signedOutGoesOnToCodeLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController controller = host.getNavController();
        // The boot graph is not in the tree: the two actions the page uses, from its own ids.
        FragmentNavigator pages = controller.getNavigatorProvider().getNavigator(FragmentNavigator.class);
        NavGraph graph = new NavGraph(controller.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination main = page(pages, MAIN, BootMainFragment.class);
        main.putAction(R.id.action_to_fragment_boot_verify_main_login, new NavAction(VERIFY));
        main.putAction(R.id.action_to_fragment_boot_login_success, new NavAction(SUCCESS));
        graph.addDestination(main);
        graph.addDestination(page(pages, VERIFY, Fragment.class));
        graph.addDestination(page(pages, SUCCESS, Fragment.class));
        graph.setStartDestination(MAIN);

        controller.setGraph(graph);
        ShadowLooper.idleMainLooper();

        assertEquals(VERIFY, controller.getCurrentDestination().getId());
    }
}
