package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** SIM choice sheet: register titles it as one-click registration and close goes to the new-user page; login close resumes checking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectSimInfoDialogFragmentTest {

    private static final int HOME = View.generateViewId();
    private static final int SHEET = View.generateViewId();
    private AppCompatActivity activity;
    private NavController nav;
    private SelectSimInfoDialogFragment sheet;

    private void open(String type) {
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
        dialog.setId(SHEET);
        dialog.setClassName(SelectSimInfoDialogFragment.class.getName());
        graph.addDestination(dialog);
        graph.setStartDestination(HOME);
        nav.setGraph(graph);
        Bundle args = new Bundle();
        args.putString("type_business", type);
        nav.navigate(SHEET, args);
        ShadowLooper.idleMainLooper();
        sheet = (SelectSimInfoDialogFragment) host.getChildFragmentManager().getFragments().get(1);
    }

    @Test
    public void registerSheetClosesToTheNewUserPage() {
        open("REGISTER");
        View root = sheet.requireView();
        assertEquals(activity.getString(R.string.ac_ui_tel_one_click_registration),
                ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_back).getVisibility());
        root.findViewById(R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.register_new_user, nav.getCurrentDestination().getId());
    }

    @Test
    public void loginSheetCloseResumesChecking() {
        open("login");
        View root = sheet.requireView();
        assertEquals(activity.getString(R.string.ac_ui_onekey_login_location_telphone),
                ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_back).getVisibility());
        root.findViewById(R.id.ivClose).performClick();
        assertTrue(new ViewModelProvider(activity, sheet.viewModelFactory).get(OneKeyViewModel.class).checkingState.getValue());
    }
}
