/*
 * Binds each biometric-bound account record to a list row. It shows the user name and a masked
 * account name inside a localized, RTL-wrapped label, loads a circular avatar at a fixed pixel
 * size and plays a press animation on the card while it is touched. The avatar size is fixed when
 * the adapter is built. A synthetic default-argument constructor replaces it with 50dp in pixels
 * when the mask says it was left out.
 */
package com.platform.usercenter.ui.biometric;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.account.base.utils.ui.CardClickedAnimateUtil;

import java.util.List;

public final class SelectAcAdapter extends HytchAdapter<BiometricBatchQueryBind.Response> {
    /**
     * Avatar edge length in pixels, passed to the image loader for every row.
     */
    private final int avatarSize;

    // Default-argument constructor: bit 8 of the mask means the avatar size was omitted
    public SelectAcAdapter(@NonNull Context context, int layoutId, @NonNull List dataList, int avatarSize, int mask, DefaultConstructorMarker defMark) {
        // The mask is tested with the value 8. For example, mask 9 gives 9 & 8 = 8, so the default
        // 50dp applies (150 px on a density-3 screen); mask 1 gives 0, so the avatarSize argument
        // is used as given.
        this(context, layoutId, dataList, (mask & 8) != 0 ? DisplayUtils.dip2px(context, 50.0F) : avatarSize);
    }

    @Override
    protected void convert(@NonNull LfpViewHolder viewHolder, @NonNull BiometricBatchQueryBind.Response info, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(info, "info");
        viewHolder.setText(R.id.user_name_txt, info.getUserName());
        // The number is masked first and then wrapped for right-to-left layouts, so the direction
        // marks surround the masked text placed into the format string.
        viewHolder.setText(R.id.account_name_txt, mContext.getString(R.string.ac_ui_biometric_id,
                AccountUtil.rtlString(MaskUtil.maskMobile(info.getAccountName()))));
        viewHolder.setOnTouchListener(R.id.account_select_ac, new View.OnTouchListener() {
            public final boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                int action = event.getAction();
                // 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL; cancel is
                // handled so the card is restored when a parent such as a scrolling list takes
                // over the gesture.
                switch(action) {
                    case 0:
                        CardClickedAnimateUtil.actionDown(viewHolder.itemView);
                        break;
                    case 1:
                    case 3:
                        CardClickedAnimateUtil.actionUp(viewHolder.itemView);
                }

                // Returning false leaves the event unconsumed, so click handling on the row still
                // receives it.
                return false;
            }
        });
        View imgView = viewHolder.getView(R.id.head_img);
        ImageView imageView = (ImageView)imgView;
        // The default avatar drawable is shown while loading and when the URL gives no image.
        GlideManager.getInstance().setCircularImage(imageView, info.getAvatarUrl(), true, this.avatarSize, R.drawable.ac_ui_icon_avatar_default, false);
    }

    /**
     * Checks the context and list for null only after the superclass has stored them.
     */
    public SelectAcAdapter(@NonNull Context context, int layoutId, @NonNull List<BiometricBatchQueryBind.Response> dataList, int avatarSize) {
        super(context, layoutId, dataList);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.avatarSize = avatarSize;
    }

}
