package com.platform.usercenter.ui.onkey.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** The number has no account: the dialog names it; "register" keeps the session and opens set-password; cancel resumes checking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowGotoRegisterFragmentTest {

    private static final int HOME = View.generateViewId();
    private static final int ASK = View.generateViewId();
    private static final int SET_PASS = View.generateViewId();
    private AppCompatActivity activity;
    private NavController nav;
    private ShowGotoRegisterFragment ask;

    @Before
    public void openFromOneKeyLogin() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavigatorProvider provider = nav.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {HOME, SET_PASS}) {
            FragmentNavigator.Destination d = provider.getNavigator(FragmentNavigator.class).createDestination();
            d.setId(id);
            d.setClassName(Fragment.class.getName());
            graph.addDestination(d);
        }
        DialogFragmentNavigator.Destination dialog = provider.getNavigator(DialogFragmentNavigator.class).createDestination();
        dialog.setId(ASK);
        dialog.setClassName(ShowGotoRegisterFragment.class.getName());
        graph.addDestination(dialog);
        graph.putAction(R.id.action_global_set_pass, new NavAction(SET_PASS));
        graph.setStartDestination(HOME);
        nav.setGraph(graph);
        Bundle args = new Bundle();
        args.putString("maskTelephone", "138****0000");
        args.putString("countryCallingCode", "+86");
        args.putString("processToken", "token-1");
        nav.navigate(ASK, args);
        ShadowLooper.idleMainLooper();
        ask = (ShowGotoRegisterFragment) host.getChildFragmentManager().getFragments().get(1);
    }

    @Test
    public void namesTheNumberAndRegisterOpensSetPassword() {
        AlertDialog dialog = (AlertDialog) ask.getDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.ac_ui_telphone_not_regs_and_goto_regs, "+86", "138****0000"), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SET_PASS, nav.getCurrentDestination().getId());
        SessionViewModel session = new ViewModelProvider(activity, ask.viewModelFactory).get(SessionViewModel.class);
        assertEquals("token-1", session.phoneNumber);
        assertEquals("+86", session.sessionCode);
    }

    @Test
    public void cancelClosesAndResumesChecking() {
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HOME, nav.getCurrentDestination().getId());
        assertTrue(new ViewModelProvider(activity, ask.viewModelFactory).get(OneKeyViewModel.class).checkingState.getValue());
    }
}
