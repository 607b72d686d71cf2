package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the account screens. A screen that supports the toolbar gets an up button that acts
 * as back; fragments of the screen go into the container getContainerResId() names.
 */
public class AcBaseActivity extends AppCompatActivity {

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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isSupportToolbar()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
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
