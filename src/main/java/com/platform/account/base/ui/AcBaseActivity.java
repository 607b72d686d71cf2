package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the account screens. A screen that supports the toolbar gets an up button that acts
 * as back; fragments of the screen go into the container getContainerResId() names.
 */
public class AcBaseActivity extends AppCompatActivity {

    /**
     * The view that holds the screen's content (the container of getContainerResId(), else the
     * window content). Screens shown as panels or dialogs clear its background or post their
     * first fragment on it.
     */
    protected View mListContainer;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        resolveListContainer();
    }

    /**
     * Styles the navigation bar when the screen is created. The base keeps the theme's bar and only
     * stops the system from forcing a contrast scrim over it; screens with their own bar colour
     * override this.
     */
    public void setNavigationStyle() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    private void resolveListContainer() {
        View container = findViewById(getContainerResId());
        mListContainer = container != null ? container : findViewById(android.R.id.content);
    }

    /** Whether this screen shows the action bar with an up button; screens override it. */
    public boolean isSupportToolbar() {
        return true;
    }

    /** Id of the view that holds the screen's fragments. */
    public int getContainerResId() {
        return android.R.id.content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolveListContainer();
        setNavigationStyle();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isSupportToolbar()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Shows the fragment of the given class in the container, with the screen's intent extras as
     * its arguments. When the screen is being restored the fragment manager has already brought
     * the earlier fragment back, so nothing is added twice.
     */
    public void setFragment(String fragmentClassName) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(getContainerResId()) != null) {
            return;
        }
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), fragmentClassName);
        fragment.setArguments(getIntent().getExtras());
        fm.beginTransaction().replace(getContainerResId(), fragment, fragmentClassName).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
