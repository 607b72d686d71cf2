/*
 * Feeds a RecyclerView with security scan rows, choosing one of three row layouts from each body's
 * type string and binding it with a separate method per layout. The adapter holds the body list
 * and an optional foot. getItemViewType maps a body's type to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands each binder the row plus flags marking
 * the first and last positions. Taps on buttons, switches, subtitles and the foot go through
 * dispatch methods to listeners set after construction. Device rows nest a second list of
 * switches, driven by an adapter kept in their holder.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.util.DimenUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

public class SecurityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. They only need to differ from each other, and any missing or unknown body
     * type falls back to the defect code.
     */
    private static final int TYPE_DEFECT_ITEM = 3;//事项
    private static final int TYPE_SAFE_ACTIVITY_ITEM = 4;//安全活动
    private static final int TYPE_DEVICE_ITEM = 5;//设备
    /**
     * Stored by reference from the constructor, so the caller and adapter share one list;
     * replaceBodies clears and refills it in place, so it must be non-null and mutable when that
     * method runs.
     */
    private List<ScanDetailsResult.SecurityScanBody> bodies;
    private Context context;
    private DefectItemOpenListener defectItemOpenListener;
    private SwitchClickListener switchClickListener;
    private SubTitleItemClickListener subTitleItemClickListener;
    /**
     * Drawn inside the last safe-activity row rather than as its own item; null hides the foot
     * views.
     */
    private ScanDetailsResult.SecurityScanFoot foot;
    private FootItemClickListener footItemClickListener;

    /**
     * The list is kept as given; a null list yields zero rows through getItemCount.
     */
    public SecurityItemAdapter(Context context, List<ScanDetailsResult.SecurityScanBody> bodies, ScanDetailsResult.SecurityScanFoot foot) {
        this.context = context;
        this.bodies = bodies;
        this.foot = foot;
    }

    @Override
    public int getItemCount() {
        return bodies == null ? 0 : bodies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for a null or empty list, so bodies.get is never reached with
        // nothing to read.
        if (bodies == null || bodies.size() <= 0) {
            return TYPE_DEFECT_ITEM;
        }
        String type = bodies.get(position).type;
        // A String switch throws on null, so a missing type is mapped to the defect view before
        // the switch.
        if (type == null) {
            return TYPE_DEFECT_ITEM;
        }
        switch (type) {
            case "SECURITY_ITEM"://安全事项
                return TYPE_DEFECT_ITEM;
            case "SECURITY_ACTIVITY"://安全活动
                return TYPE_SAFE_ACTIVITY_ITEM;
            case "ONLINE_DEVICE"://在线设备
                return TYPE_DEVICE_ITEM;
        }
        // Any other type string, for example "NEW_KIND", also renders as a defect row.
        return TYPE_DEFECT_ITEM;
    }

    /**
     * The old rows are cleared before the null check, so passing null leaves the adapter empty. No
     * notify call is made here, so the caller triggers the refresh.
     */
    public void replaceBodies(List<ScanDetailsResult.SecurityScanBody> bodies) {
        this.bodies.clear();
        if (bodies == null) {
            return;
        }
        this.bodies.addAll(bodies);
    }

    /**
     * Only stores the foot; safe-activity rows read it when bound, so a last row already on screen
     * shows the new foot only after it is rebound.
     */
    public void setFoot(ScanDetailsResult.SecurityScanFoot foot) {
        this.foot = foot;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These flags drive margins, timeline lines, the current-device label and the foot. With
        // three rows, position 0 is first and position 2 is last; a single row is both.
        boolean isFist = position == 0;
        boolean isLast = position == bodies.size() - 1;
        // Each bind method checks the holder class and skips the row if it does not match this
        // type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_SAFE_ACTIVITY_ITEM:
                bindSafeActivityItem(holder, bodies.get(position), isFist, isLast);
                break;
            case TYPE_DEVICE_ITEM:
                bindDeviceItem(holder, bodies.get(position), isFist, isLast);
                break;
            case TYPE_DEFECT_ITEM:
            default:
                // Only defect rows get the grouped card background, and getPositionInGroup is
                // given the full item count. Position in the group is therefore judged across all
                // rows, not just defect rows.
                NearCardListHelper.setItemCardBackground(
                        holder.itemView,
                        NearCardListHelper.getPositionInGroup(getItemCount(), position)
                );
                bindDefectItem(holder, bodies.get(position), isFist, isLast);
                break;
        }
    }


    /**
     * Returns early on a mismatched holder or null body. Title and subtitle are cleared when
     * empty.
     */
    private void bindDefectItem(RecyclerView.ViewHolder holder, ScanDetailsResult.SecurityScanBody body, boolean isFist, boolean isLast) {
        if (!(holder instanceof DefectItemViewHolder)) {
            return;
        }
        DefectItemViewHolder itemViewHolder = (DefectItemViewHolder) holder;
        if (body == null) {
            return;
        }
        GlideManager.getInstance().loadView(context, body.icon, itemViewHolder.imageView);
        if (!TextUtils.isEmpty(body.title)) {
            itemViewHolder.title.setText(body.title);
        } else {
            itemViewHolder.title.setText("");
        }
        if (!TextUtils.isEmpty(body.subTitle)) {
            // The subtitle is parsed as HTML, so markup in it is rendered as styled text.
            itemViewHolder.subtitle.setText(Html.fromHtml(body.subTitle));
        } else {
            itemViewHolder.subtitle.setText("");
        }
        if (!TextUtils.isEmpty(body.buttonText)) {
            itemViewHolder.button.setVisibility(View.VISIBLE);
            itemViewHolder.button.setText(body.buttonText);
            // The lambda captures this row's body; a recycled view gets a new lambda on each bind,
            // so taps always report the current body.
            itemViewHolder.button.setOnClickListener(v -> dispatchDefectOpen(body, v));
        } else {
            // The button is hidden when there is no text.
            itemViewHolder.button.setVisibility(View.GONE);
        }
        // Margins are added for edge rows and reset to zero otherwise.
        if (isLast) {
            // dp2px converts 5dp to pixels for the screen density. A row that is both first and
            // last gets 5dp at top and bottom, because the two checks run independently.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.bottomMargin = DimenUtil.dp2px(context, 5F);
            itemViewHolder.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.bottomMargin = 0;
            itemViewHolder.itemView.setLayoutParams(params);
        }
        if (isFist) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.topMargin = DimenUtil.dp2px(context, 5F);
            itemViewHolder.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.topMargin = 0;
            itemViewHolder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Only the body is passed on; with no listener set the tap does nothing.
     */
    private void dispatchDefectOpen(ScanDetailsResult.SecurityScanBody body, View view) {
        if (defectItemOpenListener != null) {
            defectItemOpenListener.onDefectOpen(body);
        }
    }

    private void bindDeviceItem(RecyclerView.ViewHolder holder, ScanDetailsResult.SecurityScanBody body, boolean isFist, boolean isLast) {
        if (!(holder instanceof DeviceViewHolder)) {
            return;
        }
        DeviceViewHolder itemViewHolder = (DeviceViewHolder) holder;
        if (body == null) {
            return;
        }
        // Unlike the other row types, the device subtitle is plain text, not HTML, and is removed
        // from layout when empty.
        if (!TextUtils.isEmpty(body.subTitle)) {
            itemViewHolder.subtitle.setText(body.subTitle);
            itemViewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.subtitle.setVisibility(View.GONE);
        }

        // Set even when null, which clears stale text left on a recycled row.
        itemViewHolder.title.setText(body.title);
        if (body.switches != null && body.switches.size() > 0) {
            // The switch listener is attached only if one is set at bind time; a listener set
            // later reaches these rows only once they are rebound.
            if (switchClickListener != null) {
                itemViewHolder.setSwitchListener(switchItem -> dispatchSwitchClick(body, switchItem));
            }
            // Bottom margin is reset on every bind in one branch or the other, so a holder reused
            // from a switchless row loses its 10dp. bindSwitches then makes the nested list
            // visible again.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.bottomMargin = 0;
            itemViewHolder.itemView.setLayoutParams(params);
            itemViewHolder.bindSwitches(body.switches);
        } else {
            //没有开关时margin设置为10dp
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.bottomMargin = DimenUtil.dp2px(context, 10F);
            itemViewHolder.itemView.setLayoutParams(params);

            itemViewHolder.recycleView.setVisibility(View.GONE);
        }
        // The label needs both the body flag and the first position; a flagged body lower in the
        // list stays INVISIBLE, which keeps its space in the layout.
        if (body.currentDevice && isFist) {
            itemViewHolder.currentDevice.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.currentDevice.setVisibility(View.INVISIBLE);
        }
        // Overrides whichever bottom margin was set above, so the last row gets 13dp whether or
        // not it has switches.
        if (isLast) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
            params.bottomMargin = DimenUtil.dp2px(context, 13F);
            itemViewHolder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Reached only from a lambda created while switchClickListener was non-null.
     */
    private void dispatchSwitchClick(ScanDetailsResult.SecurityScanBody body, ScanDetailsResult.SecurityScanSwitch securityScanSwitch) {
        switchClickListener.onSwitchClick(body, securityScanSwitch);
    }

    private void bindSafeActivityItem(RecyclerView.ViewHolder holder, ScanDetailsResult.SecurityScanBody body, boolean isFist, boolean isLast) {
        if (!(holder instanceof SafeActivityViewHolder)) {
            return;
        }
        SafeActivityViewHolder itemViewHolder = (SafeActivityViewHolder) holder;
        if (body != null) {
            // Title and date are set even when null, clearing stale text on a recycled row; a null
            // subtitle becomes an empty HTML string.
            itemViewHolder.title.setText(body.title);
            itemViewHolder.subtitle.setText(Html.fromHtml(body.subTitle == null ? "" : body.subTitle));
            // Enabled state follows whether the body has link info, and dispatchSubTitleClick
            // checks linkInfo again, so a tap on a row without it reaches no listener.
            if (body.linkInfo != null) {
                itemViewHolder.subtitle.setEnabled(true);
            } else {
                itemViewHolder.subtitle.setEnabled(false);
            }
            // The first row's subtitle uses one color resource and every later row uses another;
            // the resource is resolved to a color value before being applied.
            int color = isFist ? R.color.ac_color_2D40E9 : R.color.color_8c000000;
            int subTitleColor = context.getResources().getColor(color);
            itemViewHolder.subtitle.setTextColor(subTitleColor);
            itemViewHolder.subtitle.setOnClickListener(v -> dispatchSubTitleClick(body, v));
            itemViewHolder.date.setText(body.displayDate);

            // Up and down lines join rows into a timeline. The first row hides its upper line and
            // the last hides its lower line, so a single row shows neither.
            if (isFist) {
                //第一个item上面的线隐藏
                itemViewHolder.upLine.setVisibility(View.INVISIBLE);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
                params.topMargin = DimenUtil.dp2px(context, 7F);
                itemViewHolder.itemView.setLayoutParams(params);
            } else {
                itemViewHolder.upLine.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemView.getLayoutParams();
                params.topMargin = 0;
                itemViewHolder.itemView.setLayoutParams(params);
            }
            if (isLast) {
                itemViewHolder.downLine.setVisibility(View.INVISIBLE);
                // The foot appears only when this is the last row and a foot is set; its link text
                // is parsed as HTML like the subtitles.
                if (foot != null) {
                    itemViewHolder.footText.setVisibility(View.VISIBLE);
                    itemViewHolder.footLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.footText.setText(Html.fromHtml(foot.linkText));
                    itemViewHolder.footText.setOnClickListener((v) -> dispatchFootClick(v));
                } else {
                    itemViewHolder.footText.setVisibility(View.GONE);
                    itemViewHolder.footLayout.setVisibility(View.GONE);
                }
            } else {
                // Non-last rows hide the foot views again, so a holder that was last before
                // recycling does not keep showing them.
                itemViewHolder.downLine.setVisibility(View.VISIBLE);
                itemViewHolder.footText.setVisibility(View.GONE);
                itemViewHolder.footLayout.setVisibility(View.GONE);
                itemViewHolder.dividerView.setVisibility(View.GONE);
            }
        }
        // Runs even when body is null; the spacer under a row is dropped only for the last one.
        itemViewHolder.space.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    /**
     * The tapped view is not forwarded; the foot listener takes no arguments.
     */
    private void dispatchFootClick(View view) {
        if (footItemClickListener != null) {
            footItemClickListener.onFootClick();
        }
    }

    /**
     * Both conditions must hold before the listener is called: a listener is set and the body
     * carries link info.
     */
    private void dispatchSubTitleClick(ScanDetailsResult.SecurityScanBody body, View view) {
        if (subTitleItemClickListener != null) {
            //为空跳过
            if (body.linkInfo != null) {
                subTitleItemClickListener.onSubTitleClick(body);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types inflate the defect layout, matching the fallback in getItemViewType.
        // Inflating against the parent without attaching lets RecyclerView add the view itself and
        // gives it RecyclerView.LayoutParams, which the bind methods cast when setting margins.
        switch (viewType) {
            case TYPE_SAFE_ACTIVITY_ITEM:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_security_child_safe_activity, parent, false);
                return new SafeActivityViewHolder(view1);
            case TYPE_DEVICE_ITEM:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_security_child_devices, parent, false);
                // Device holders also take a context to build their nested switch list.
                return new DeviceViewHolder(parent.getContext(), view2);
            case TYPE_DEFECT_ITEM:
            default:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_security_child_defect_item, parent, false);
                return new DefectItemViewHolder(view3);
        }
    }


    /**
     * Caches the views of a defect row, found once per inflated view.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView subtitle;
        TextView button;

        public DefectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            button = itemView.findViewById(R.id.button);
        }
    }


    /**
     * Holds the timeline pieces of a safe-activity row plus the foot views, which are shown only
     * on the last row.
     */
    static class SafeActivityViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        TextView date;
        TextView footText;
        View upLine;
        View downLine;
        View dividerView;
        FrameLayout footLayout;
        View space;

        public SafeActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            date = itemView.findViewById(R.id.date);
            footText = itemView.findViewById(R.id.text_foot);
            upLine = itemView.findViewById(R.id.up_line);
            downLine = itemView.findViewById(R.id.down_line);
            dividerView = itemView.findViewById(R.id.view_devider);
            footLayout = itemView.findViewById(R.id.fl_foot);
            space = itemView.findViewById(R.id.space);
        }
    }


    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Handed to switchAdapter at construction; bindSwitches replaces its contents and notifies
         * the adapter instead of building a new adapter per bind.
         */
        private final List<ScanDetailsResult.SecurityScanSwitch> switches;
        private final SecuritySwitchItemAdapter switchAdapter;
        TextView title;
        TextView subtitle;
        TextView currentDevice;
        NearRecyclerView recycleView;

        public DeviceViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            currentDevice = itemView.findViewById(R.id.current_device);
            recycleView = itemView.findViewById(R.id.recycle_view);
            // Nested scrolling is off, so scroll gestures in the inner list are not dispatched as
            // nested scrolls to the outer list.
            recycleView.setOverScrollEnable(false);
            recycleView.setNestedScrollingEnabled(false);

            switches = new ArrayList<>();
            switchAdapter = new SecuritySwitchItemAdapter(context, R.layout.layout_item_security_switch_item, switches);
            recycleView.setLayoutManager(new NearLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recycleView.setAdapter(switchAdapter);

        }

        /**
         * Makes the nested list visible again, since a previous switchless bind may have set it
         * GONE, then copies the given switches; the argument must be non-null.
         */
        public void bindSwitches(List<ScanDetailsResult.SecurityScanSwitch> switches) {
            recycleView.setVisibility(View.VISIBLE);
            this.switches.clear();
            this.switches.addAll(switches);
            switchAdapter.notifyDataSetChanged();
        }


        /**
         * The listener is stored on the nested adapter, so it stays with this holder until another
         * bind replaces it.
         */
        public void setSwitchListener(SecuritySwitchItemAdapter.SwitchClickListener listener) {
            switchAdapter.setOnDeviceClickListener(listener);
        }
    }

    public void setOnDefectItemOpenListener(DefectItemOpenListener listener) {
        this.defectItemOpenListener = listener;
    }

    /**
     * Sets the listener for switches in device rows; it takes effect for rows bound after this
     * call.
     */
    public void setOnDeviceClickListener(SwitchClickListener listener) {
        this.switchClickListener = listener;
    }

    public void setOnFootItemClickListener(FootItemClickListener listener) {
        this.footItemClickListener = listener;
    }

    public void setOnSubTitleItemClickListener(SubTitleItemClickListener listener) {
        this.subTitleItemClickListener = listener;
    }

    /**
     * Receives the body of the defect row whose button was tapped.
     */
    public interface DefectItemOpenListener {
        void onDefectOpen(ScanDetailsResult.SecurityScanBody body);
    }

    /**
     * Receives both the device row's body and the switch that was tapped in its nested list.
     */
    public interface SwitchClickListener {
        void onSwitchClick(ScanDetailsResult.SecurityScanBody body, ScanDetailsResult.SecurityScanSwitch securityScanSwitch);
    }

    /**
     * Called only for bodies whose linkInfo is non-null.
     */
    public interface SubTitleItemClickListener {
        void onSubTitleClick(ScanDetailsResult.SecurityScanBody body);
    }

    /**
     * Carries no data; the foot itself is held by the adapter.
     */
    public interface FootItemClickListener {
        void onFootClick();
    }
}
