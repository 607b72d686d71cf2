package com.jalrovik.push;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;

import java.util.List;

/**
 * Callbacks of the push category rows.
 */
public final class PushCategoryCallback {

    private PushCategoryCallback() {
    }

    /** The switch of a category row was flipped by the user; it already shows the new state. */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(@NonNull MineNotificationEntity entity, @NonNull CompoundButton buttonView,
                             @NonNull List<Object> data, int position);
    }
}
