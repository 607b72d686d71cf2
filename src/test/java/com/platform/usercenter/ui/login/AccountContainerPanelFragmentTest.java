package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login sheet's panel: embeds the login container with its primary page; back on the sheet cancels the login. The sheet
 * has no in-tree caller; it is hosted as the half-screen login pages are (dialog destinations of a NavHost, see
 * nav_mul_login): back pops the sheet off the page below it, and closes the screen when the sheet is the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountContainerPanelFragmentTest {

    private static final int PAGE = 1, SHEET = 2;
    private AppCompatActivity activity;
    private NavController nav;

    private AccountContainerNearBottomSheetDialogFragment open(boolean overAPage) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination page = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        page.setId(PAGE);
        page.setClassName(Fragment.class.getName());
        DialogFragmentNavigator.Destination sheet = nav.getNavigatorProvider().getNavigator(DialogFragmentNavigator.class).createDestination();
        sheet.setId(SHEET);
        sheet.setClassName(AccountContainerNearBottomSheetDialogFragment.class.getName());
        graph.addDestination(page);
        graph.addDestination(sheet);
        graph.setStartDestination(overAPage ? PAGE : SHEET);
        nav.setGraph(graph);
        if (overAPage) {
            ShadowLooper.idleMainLooper();
            nav.navigate(SHEET);
        }
        for (int i = 0; i < 20; i++) ShadowLooper.runMainLooperOneTask();
        return (AccountContainerNearBottomSheetDialogFragment) host.getChildFragmentManager().getFragments().get(overAPage ? 1 : 0);
    }

    private static void pressBack(AccountContainerNearBottomSheetDialogFragment sheet) {
        sheet.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void embedsContainerAndBackOnTheFirstPageClosesTheScreen() {
        AccountContainerNearBottomSheetDialogFragment sheet = open(false);
        AccountContainerPanelFragment panel = (AccountContainerPanelFragment) sheet.getMainPanelFragment();
        AccountContainerFragment container = (AccountContainerFragment) panel.getChildFragmentManager().findFragmentByTag("AccountContainerPanelFragment");
        assertNotNull(container.getChildFragmentManager().findFragmentById(R.id.account_login_primary));
        assertEquals(View.GONE, panel.getDraggableLinearLayout().getDragView().getVisibility());

        pressBack(sheet);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOverAPageReturnsToIt() {
        pressBack(open(true));
        assertEquals(PAGE, nav.getCurrentDestination().getId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void verifyLoginWithoutAgreementAsksForIt() {
        AccountContainerPanelFragment panel = (AccountContainerPanelFragment) open(false).getMainPanelFragment();
        AccountContainerFragment container = (AccountContainerFragment) panel.getChildFragmentManager().findFragmentByTag("AccountContainerPanelFragment");
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        container.getChildFragmentManager().findFragmentById(R.id.account_login_primary).requireView()
                .findViewById(R.id.account_login_business_btn).performClick();
        ShadowLooper.idleMainLooper();

        android.app.Dialog agreement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(agreement != before && agreement.isShowing());
    }
}
