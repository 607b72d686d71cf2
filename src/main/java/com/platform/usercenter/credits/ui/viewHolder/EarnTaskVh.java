package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Ordinary (non-download) task row of the earn-credits module: icon, title, description and
 * award, bound by BaseTaskVh.
 */
public class EarnTaskVh extends BaseTaskVh {

    public EarnTaskVh(Context context, @NonNull View itemView) {
        super(context, itemView);
    }
}
