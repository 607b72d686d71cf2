/*
 * Base AppCompat activity that sends both finish and back presses through the exit helper, serves
 * adapted resources, and styles the status bar and theme after creation. It also turns an empty
 * permission result into a result where every permission is denied before passing it on.
 */
package com.platform.usercenter.credits.core.base;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.display.DimenUtil;
import com.jalrovik.navigation.ExitHelper;
import com.jalrovik.window.WindowStyleUtil;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;

import java.util.Arrays;

public class CreditNewBaseActivity extends AppCompatActivity{

    @Override
    public void finish() {
        ExitHelper.onExit(this, getIntent());
        super.finish();
    }

    @Override
    public Resources getResources() {
        // Every getResources call on this activity returns the adapted object instead of the raw
        // one from the superclass.
        return DimenUtil.getAdaptedResources(this, super.getResources());
    }

    @Override
    public void onBackPressed() {
        // Exit handling runs before the superclass acts, as in finish, so it sees the activity and
        // its intent before it closes.
        ExitHelper.onExit(this, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyleUtil.setStatusBarStyle(this.getWindow(), this);

        NearThemeOverlay.getInstance().applyThemeOverlays(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults 为空时传入全部为拒绝状态的数组（长度至少为 1）
        if (grantResults.length <= 0) {
            // For example, two requested permissions with an empty result give a two-element array
            // of denials, and zero permissions still give one element.
            grantResults = new int[Math.max(1, permissions.length)];
            Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
