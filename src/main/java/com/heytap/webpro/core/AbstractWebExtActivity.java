package com.heytap.webpro.core;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.webpro.R;

/**
 * Activity that stacks [WebProFragment] pages in its decor view: the page class and Uri of the intent
 * (see {@link WebProRouter}) make the root page, pages pushed later go on the back stack, and the back key
 * goes back in the top page's history first.
 */
public abstract class AbstractWebExtActivity extends AppCompatActivity implements IFragmentHost {
    private StyleFragmentManager styleFragmentManager;
    private boolean webViewSaveInstanceState = true;

    /** Set before onCreate; false makes the root page start afresh after a re-creation. */
    public void setWebViewToSaveInstanceState(boolean saveState) {
        webViewSaveInstanceState = saveState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout decor = new FrameLayout(this);
        decor.setId(R.id.webpro_activity_decor);
        setContentView(decor);
        styleFragmentManager = new StyleFragmentManager(this);
        styleFragmentManager.onInitInstanceState(savedInstanceState, webViewSaveInstanceState);
    }

    @Override
    public void push(WebProFragment fragment) {
        styleFragmentManager.push(fragment);
    }

    @Override
    public void pop(WebProFragment fragment) {
        styleFragmentManager.pop(fragment);
    }

    @Override
    public void popBack() {
        WebProFragment top = top();
        if (top == null) {
            finish();
        } else {
            pop(top);
        }
    }

    @Override
    public void popAll() {
        finish();
    }

    @Override
    public WebProFragment top() {
        return styleFragmentManager.top();
    }

    @Override
    public void onBackPressed() {
        if (!styleFragmentManager.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
