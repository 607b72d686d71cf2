/*
 * Shows a list of security entrance entries as cards with a title, an icon and a red-dot badge,
 * and passes card taps on to one optional listener. On each bind the card container gets two
 * handlers: a touch listener that plays a press animation, and a click listener guarded against
 * double taps. SpacesItemDecoration gives every item the same fixed offsets.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.account.base.utils.ui.CardClickedAnimateUtil;

import java.util.List;

public class SecurityEntranceAdapter extends HytchAdapter<EntrancesResult> {

    /**
     * Optional. When it is null, taps are dropped, because the click handler checks it at tap time
     * rather than at bind time.
     */
    private ItemClickListener itemClickListener;

    public SecurityEntranceAdapter(Context context, int layoutId, List<EntrancesResult> list) {
        super(context, layoutId, list);
    }


    /**
     * Plays the press-down animation on ACTION_DOWN and the release on ACTION_UP or ACTION_CANCEL.
     * CANCEL is included so a card does not stay pressed when the gesture turns into a scroll.
     * Both calls animate holder.itemView, the whole row, not the touched view. Returning false
     * leaves the event unconsumed, so the click listener on the same view still fires.
     */
    private static boolean animateCardTouch(LfpViewHolder holder, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CardClickedAnimateUtil.actionDown(holder.itemView);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CardClickedAnimateUtil.actionUp(holder.itemView);
                break;
            default:
                break;
        }
        return false;
    }

    public interface ItemClickListener {

        void onItemClick(EntrancesResult entrance, int position);

    }

    /**
     * Can be set before or after binding, since the bound click handlers read the field only when
     * a tap happens.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void convert(LfpViewHolder holder, EntrancesResult entrance, int position) {
        holder.setText(R.id.security_entrance_title, entrance.serviceName);
        holder.setOnTouchListener(R.id.security_entrance_container, (view, event) -> animateCardTouch(holder, view, event));
        holder.setOnClickListener(R.id.security_entrance_container, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (itemClickListener != null) {
                    // Uses getAdapterPosition() rather than the bind-time position, so the index
                    // is still correct after items move. During a layout pass it can be
                    // RecyclerView.NO_POSITION (-1).
                    itemClickListener.onItemClick(entrance, holder.getAdapterPosition());
                }
            }
        });
        GlideManager.getInstance().loadView(holder.itemView.getContext(), entrance.icon, entrance.iconRes, holder.getView(R.id.security_entrance_icon));
        // Visibility is set both ways on every bind because holders are recycled. Otherwise a
        // VISIBLE dot from an earlier entry would carry over.
        boolean needShowRed = AcRedDotUtil.hasRedDot(entrance.nodeId);
        holder.getView(R.id.iv_red_dot_item).setVisibility(needShowRed ? View.VISIBLE : View.GONE);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private Rect offsets;

        public SpacesItemDecoration(Rect offsets) {
            this.offsets = offsets;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Copies all four sides on each call. The Rect is kept by reference, so edits made to
            // it after construction apply at the next layout.
            outRect.bottom = offsets.bottom;
            outRect.left = offsets.left;
            outRect.right = offsets.right;
            outRect.top = offsets.top;

        }
    }
}
