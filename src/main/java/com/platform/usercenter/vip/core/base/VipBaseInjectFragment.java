package com.platform.usercenter.vip.core.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.component.ComponentHolder;

/**
 * Base of the member centre screens: their {@code @Inject} members are set when they attach, and
 * the activity hands a new intent on to them.
 */
public abstract class VipBaseInjectFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        ComponentHolder.getInstance().inject(this);
        super.onAttach(context);
    }

    /** The navigation controller of the graph that hosts this screen. */
    protected NavController getNavigator() {
        return NavHostFragment.findNavController(this);
    }

    /** Called by the activity when it receives a new intent. */
    public void handleNewIntent(Intent intent) {
        onNewIntent(intent);
    }

    /** A new intent for the screen; nothing to do by default. */
    public void onNewIntent(Intent intent) {
    }
}
