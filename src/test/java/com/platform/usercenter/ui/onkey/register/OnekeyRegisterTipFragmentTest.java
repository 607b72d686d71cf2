package com.platform.usercenter.ui.onkey.register;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** The one-key register tip: cancel (or back) returns to the new-user page; confirm without a SIM leaves the session as it is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnekeyRegisterTipFragmentTest {

    private static final int HOME = View.generateViewId();
    private static final int TIP = View.generateViewId();
    private AppCompatActivity activity;
    private NavController nav;
    private OnekeyRegisterTipFragment tip;

    @Before
    public void openFromNewUserPage() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {HOME, R.id.register_new_user}) {
            FragmentNavigator.Destination d = provider.getNavigator(FragmentNavigator.class).createDestination();
            d.setId(id);
            d.setClassName(Fragment.class.getName());
            graph.addDestination(d);
        }
        DialogFragmentNavigator.Destination dialog = provider.getNavigator(DialogFragmentNavigator.class).createDestination();
        dialog.setId(TIP);
        dialog.setClassName(OnekeyRegisterTipFragment.class.getName());
        graph.addDestination(dialog);
        graph.setStartDestination(HOME);
        nav.setGraph(graph);
        nav.navigate(R.id.register_new_user);
        Bundle args = new Bundle();
        args.putString("countryCode", "+86");
        nav.navigate(TIP, args);
        ShadowLooper.idleMainLooper();
        tip = (OnekeyRegisterTipFragment) host.getChildFragmentManager().getFragments().get(1);
    }

    @Test
    public void cancelReturnsToTheNewUserPage() {
        AlertDialog dialog = (AlertDialog) tip.getDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.register_new_user, nav.getCurrentDestination().getId());
    }

    @Test
    public void backKeyReleaseReturnsToTheNewUserPage() {
        Dialog dialog = tip.getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.register_new_user, nav.getCurrentDestination().getId());
    }

    @Test
    public void confirmWithoutSimLeavesTheSessionCountryCode() {
        ((AlertDialog) tip.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", new ViewModelProvider(activity, tip.viewModelFactory).get(SessionViewModel.class).countryCode);
    }
}
