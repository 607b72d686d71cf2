/*
 * Item decoration that puts equal space above and below every list row, using one pixel size
 * resolved once from the activity's resources when the decoration is built.
 */
package com.jalrovik.usercenter2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

public final class SafeInsideItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SafeInsideItemDecoration(AcUserSettingSafeInsideActivity activity) {
        spacing = activity.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_8_dp);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and right stay 0, so rows keep full width and neighbours end up two spacings apart,
        // one from each row.
        outRect.set(0, spacing, 0, spacing);
    }
}
