/*
 * Shows the text of the raw resource version_license in one TextView under a transparent app bar.
 * onCreate pads the text by the grid width on both sides, then loadLicense hands readLicenseFile
 * to MainThreadHandler.post. The file contents come back through postOnUi to showLicense.
 */
package com.platform.usercenter.vip.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.io.FileUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.view.WindowUtils2;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.util.GridUtils;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.vip.R;

import java.io.IOException;

/**
 * Version License 页
 */
@PageTrack(pid = "vip_version_license")
public class VipVersionLicenseActivity extends BaseToolbarActivity {

    private TextView infoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowUtils2.applyMode(this, 3);
        setContentResource(R.layout.ucvip_portal_activity_version_license);
        infoView = findViewById(R.id.ucvip_portal_activity_version_license_info);
        int gridWidth = GridUtils.getGridWidth(this);
        // The same grid width on left and right aligns the text with the page grid; top and bottom
        // padding are zero.
        infoView.setPadding(gridWidth, 0, gridWidth, 0);
        loadLicense();
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void loadLicense() {
        MainThreadHandler.post(VipVersionLicenseActivity.this::readLicenseFile);
    }

    private void showLicense(String str) {
        infoView.setText(str);
    }

    private void readLicenseFile() {
        final String stringFromRawFile;
        try {
            stringFromRawFile = FileUtils2.readToString(
                    getResources().openRawResource(R.raw.version_license));
            // Empty contents leave the view blank, and an IOException is only logged, so the page
            // still opens with no text.
            if (!StringUtils2.isEmpty(stringFromRawFile) && infoView != null) {
                // The string is held in a final local so the lambda can pass it to showLicense on
                // the UI thread.
                MainThreadHandler.postOnUi(() -> showLicense(stringFromRawFile));
            }
        } catch (IOException e) {
            Logger2.error("VipVersionLicenseActivity", e);
        }
    }
}
