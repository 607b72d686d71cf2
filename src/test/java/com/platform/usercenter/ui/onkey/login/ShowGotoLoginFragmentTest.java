package com.platform.usercenter.ui.onkey.login;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;
import com.platform.usercenter.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** One-key register found the number already signed up: shows it; "sign in" goes to login, cancel leaves the register flow. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowGotoLoginFragmentTest {

    private static final int HOME = View.generateViewId();
    private static final int GOTO = View.generateViewId();
    private AppCompatActivity activity;
    private NavController nav;
    private AlertDialog dialog;

    @Before
    public void openFromOnekeyRegister() {
        AppContext.context = RuntimeEnvironment.getApplication();
        AppContextHolder.Holder.INSTANCE.context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        for (int id : new int[] {HOME, R.id.fragment_onekey_register_main, R.id.fragment_login}) {
            FragmentNavigator.Destination d = fragments.createDestination();
            d.setId(id);
            d.setClassName(Fragment.class.getName());
            graph.addDestination(d);
        }
        DialogFragmentNavigator.Destination gotoLogin = provider.getNavigator(DialogFragmentNavigator.class).createDestination();
        gotoLogin.setId(GOTO);
        gotoLogin.setClassName(ShowGotoLoginFragment.class.getName());
        graph.addDestination(gotoLogin);
        graph.setStartDestination(HOME);
        nav.setGraph(graph);
        nav.navigate(R.id.fragment_onekey_register_main);
        Bundle args = new Bundle();
        args.putString("maskTelephone", "138****0000");
        args.putString("countryCallingCode", "+86");
        nav.navigate(GOTO, args);
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ((DialogFragment) host.getChildFragmentManager().getFragments().get(1)).getDialog();
    }

    @Test
    public void namesTheNumberAndSignInOpensLogin() {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.ac_ui_quick_goto_signin, "+86", "138****0000"), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_login, nav.getCurrentDestination().getId());
    }

    @Test
    public void cancelLeavesTheRegisterFlow() {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HOME, nav.getCurrentDestination().getId());
    }
}
