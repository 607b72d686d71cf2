package com.platform.usercenter.ui.login;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Register: set password and birthday. The birthday row opens the date picker at 20 years ago; a picked date is shown with slashes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSetPdBirthdayFragmentTest {

    private static final int HOME = View.generateViewId();
    private static final int PAGE = View.generateViewId();
    private static final int DATE = View.generateViewId();
    private NavHostFragment host;
    private NavController nav;
    private AccountSetPdBirthdayFragment page;

    @Before
    public void open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {HOME, DATE}) {
            FragmentNavigator.Destination d = provider.getNavigator(FragmentNavigator.class).createDestination();
            d.setId(id);
            d.setClassName(Fragment.class.getName());
            graph.addDestination(d);
        }
        DialogFragmentNavigator.Destination dialog = provider.getNavigator(DialogFragmentNavigator.class).createDestination();
        dialog.setId(PAGE);
        dialog.setClassName(AccountSetPdBirthdayFragment.class.getName());
        dialog.putAction(R.id.action_set_pwd_birthday_to_dialog_select_date, new NavAction(DATE));
        graph.addDestination(dialog);
        graph.setStartDestination(HOME);
        nav.setGraph(graph);
        Bundle args = new Bundle();
        args.putString("from", "register");
        args.putString("process_token", "token-1");
        args.putBoolean("new_register", true);
        nav.navigate(PAGE, args);
        ShadowLooper.idleMainLooper();
        page = (AccountSetPdBirthdayFragment) host.getChildFragmentManager().getFragments().get(1);
    }

    @Test
    public void birthdayRowOpensThePickerTwentyYearsBack() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        page.requireDialog().findViewById(R.id.v_parent_birthday).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DATE, nav.getCurrentDestination().getId());
        Calendar now = Calendar.getInstance();
        assertEquals((now.get(Calendar.YEAR) - 20) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH),
                nav.getCurrentBackStackEntry().getArguments().getString("birthday"));
    }

    @Test
    public void pickedDateIsShownWithSlashes() {
        Bundle picked = new Bundle();
        picked.putString("SELECT_DATE_RESULT", "1990-5-3");
        host.getChildFragmentManager().setFragmentResult("SELECT_DATE_RESULT", picked);
        ShadowLooper.idleMainLooper();
        assertEquals("1990/5/3", ((TextView) page.requireDialog().findViewById(R.id.tv_birthday_result)).getText().toString());
    }
}
