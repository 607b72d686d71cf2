package com.heytap.usercenter.cta.common.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.usercenter.cta.CtaManager;

/**
 * Asks the account that just signed in (its encoded id in {@link #EXTRA_SHOW_ID}) for the privacy consent it has not
 * given yet, over the screen that opened it, and closes on the answer.
 */
public class CtaCommonViewActivity extends AppCompatActivity {

    public static final String EXTRA_SHOW_ID = "show_id";

    public static void launch(Activity activity, String showId) {
        Intent intent = new Intent(activity, CtaCommonViewActivity.class);
        intent.putExtra(EXTRA_SHOW_ID, showId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CtaManager.getInstance().showCtaView(getSupportFragmentManager()).observe(this, agreed -> finish());
        }
    }
}
