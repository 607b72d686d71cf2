/*
 * Shows a list of parsed service items using two row types. Items whose service id is -120 become
 * a feedback row, whose checked state follows the view model's user profile. Every other item uses
 * the layout id passed in by the caller and is filled by bindItem. bindItem sets the texts and
 * visibilities, then picks a card background and bottom margin from the showLine flag of the item
 * and of the item before it. The diff callbacks treat serviceId as identity and return a change
 * payload only when labelStatus differs. Conflict-link clicks go to a listener that can be set at
 * any time.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.resource.Resource;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.jalrovik.panel.ViewMarginUtils;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.FeedbackView;

import java.util.List;

public class UserInfoAdapter extends MultiItemTypeAdapter<ServiceParseInfo.ServiceParseItem> {

    /**
     * Kept so bindItem can read dimension resources for the card margins.
     */
    private final Context context;
    private OnConflictClickListener conflictClickListener;
    private SettingUserInfoViewModel viewModel;

    /**
     * A FragmentActivity is required because the feedback delegate also uses it as the lifecycle
     * owner when it observes user info.
     */
    public UserInfoAdapter(final FragmentActivity context, final int layoutId, List<ServiceParseInfo.ServiceParseItem> data, SettingUserInfoViewModel viewModel) {
        super(context, data);
        this.context = context;
        this.viewModel = viewModel;
        // The two delegates test the same id in opposite ways, so each item matches exactly one of
        // them.
        addItemViewDelegate(new ItemViewDelegate<ServiceParseInfo.ServiceParseItem>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(LfpViewHolder holder, ServiceParseInfo.ServiceParseItem item, int position) {
                bindItem(holder, item, position);
            }

            @Override
            public boolean isForViewType(ServiceParseInfo.ServiceParseItem item, int position) {
                return item.serviceItem.serviceId != -120;
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ServiceParseInfo.ServiceParseItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_feedback;
            }

            @Override
            public void convert(LfpViewHolder holder, ServiceParseInfo.ServiceParseItem item, int position) {
                View view = holder.itemView;
                // Nothing is bound unless the feedback layout's root view is itself a
                // FeedbackView.
                if (view instanceof FeedbackView) {
                    FeedbackView feedbackView = (FeedbackView) view;
                    feedbackView.setupConfig(UserInfoAdapter.this.viewModel);
                    // The tag marks a view that already observes user info. Without it, every
                    // rebind of a recycled view would add another observer tied to the activity's
                    // lifecycle.
                    if (Boolean.TRUE.equals(feedbackView.getTag())) {
                        return;
                    }
                    feedbackView.setTag(true);
                    // Only a successful result with non-null data changes the switch: status 1
                    // checks it, and any other value unchecks it.
                    UserInfoAdapter.this.viewModel.getUserInfo(false).observe(context, resource -> {
                        if (Resource.isSuccess(resource.status)) {
                            Object profile = resource.data;
                            if (profile != null) {
                                feedbackView.setChecked(((UserProfileInfo) profile).getPrivacyAuthorizationStatus() == 1);
                            }
                        }
                    });
                }
            }

            @Override
            public boolean isForViewType(ServiceParseInfo.ServiceParseItem item, int position) {
                return item.serviceItem.serviceId == -120;
            }
        });
    }

    private void bindConflictClick(final LfpViewHolder holder, final ServiceParseInfo.ServiceParseItem item) {
        // The listener and the adapter position are both read at click time, so a listener set
        // after binding still receives clicks, and rows that moved report their current position.
        holder.setOnClickListener(R.id.ac_conflict, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conflictClickListener != null) {
                    conflictClickListener.onConflictClick(item.serviceItem, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnConflictClickListener(OnConflictClickListener conflictClickListener) {
        this.conflictClickListener = conflictClickListener;
    }

    protected void bindItem(LfpViewHolder holder, ServiceParseInfo.ServiceParseItem item, int position) {
        // Emptiness is computed once, up front, because several visibility rules below combine
        // these flags.
        final boolean groupNameEmpty = TextUtils.isEmpty(item.groupName);
        final boolean serviceDescriptionEmpty = TextUtils.isEmpty(item.serviceItem.serviceDescription);
        final boolean serviceDetailEmpty = TextUtils.isEmpty(item.serviceItem.serviceDetail);
        final boolean showArrows = item.serviceItem.showArrow;
        holder.setText(R.id.groupName, item.groupName);
        // For id -113, every "-" becomes "/", then every "/0" becomes "/". For example, "1-02-03"
        // becomes "1/02/03" and then "1/2/3". This path needs a non-null serviceDetail.
        holder.setText(R.id.serviceDetail, -113 == item.serviceItem.serviceId ? item.serviceItem.serviceDetail.replace("-", "/").replace("/0", "/"):item.serviceItem.serviceDetail);
        holder.setText(R.id.serviceName, item.serviceItem.serviceName);
        holder.setText(R.id.single_title, item.serviceItem.serviceName);
        holder.setText(R.id.serviceDescription, item.serviceItem.serviceDescription);
        if (item.serviceItem.serviceDetailCol == 0) {
            // A missing colour (0) gets a default that is written back into the shared item
            // object.
            item.serviceItem.serviceDetailCol = R.color.color_setting_userinfo_8C000000;
        }
        holder.setTextColorRes(R.id.serviceDetail, R.color.nx_color_primary_color);
        holder.setTextColorRes(R.id.serviceDescription, R.color.account_setting_service_service_description_col);
        holder.getView(R.id.groupName).setVisibility((groupNameEmpty ? View.GONE : View.VISIBLE));
        holder.getView(R.id.serviceDetail).setVisibility((serviceDetailEmpty ? View.GONE : View.VISIBLE));
        holder.getView(R.id.serviceDescription).setVisibility((serviceDescriptionEmpty ? View.GONE : View.VISIBLE));
        // When both detail and description are empty, the single title replaces the name row.
        // Otherwise the name row shows and the single title is hidden, so exactly one of the two
        // is visible.
        holder.getView(R.id.serviceName).setVisibility((serviceDetailEmpty && serviceDescriptionEmpty) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.single_title).setVisibility((serviceDetailEmpty && serviceDescriptionEmpty) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_red_dot).setVisibility(AcRedDotUtil.hasRedDot(item.serviceItem.nodeId) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.next_drawable).setVisibility(showArrows ? View.VISIBLE : View.GONE);
        // The conflict texts are set only for conflicting items. For other items the whole
        // conflict layout is hidden, so any old text left in a recycled view is not seen.
        holder.getView(R.id.layout_conflict).setVisibility(item.serviceItem.conflict ? View.VISIBLE : View.GONE);
        if (item.serviceItem.conflict) {
            holder.setText(android.R.id.summary, item.serviceItem.conflictMsg);
            holder.setText(R.id.sub_summary, item.serviceItem.conflictConfirm);
        }
        bindConflictClick(holder, item);
        // An item with showLine gets background 4 if it is first or follows another showLine item,
        // and 3 otherwise. Its margin is 16dp unless it is last. An item without showLine gets 2
        // after a non-showLine item and 1 otherwise, always with margin 0. Example, for [A no
        // line, B no line, C line]: A gets 1, B gets 2, and C gets 3 with margin 0.
        if (item.serviceItem.showLine) {
            if (position == 0 || (position > 0 && getDatas().get(position - 1).serviceItem.showLine)) {
                NearCardListHelper.setItemCardBackground(holder.itemView, 4);
            } else {
                NearCardListHelper.setItemCardBackground(holder.itemView, 3);
            }
            if (position == (getDatas().size() - 1)) {
                ViewMarginUtils.setMargin(holder.itemView, 3, 0);
            } else {
                ViewMarginUtils.setMargin(holder.itemView, 3, context.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
            }
        } else {
            if (position != 0 && !getDatas().get(position - 1).serviceItem.showLine) {
                NearCardListHelper.setItemCardBackground(holder.itemView, 2);
            } else {
                NearCardListHelper.setItemCardBackground(holder.itemView, 1);
            }
            ViewMarginUtils.setMargin(holder.itemView, 3, 0);
        }
    }

    @Override
    public boolean areContentsTheSame(ServiceParseInfo.ServiceParseItem oldItem, ServiceParseInfo.ServiceParseItem newItem) {
        // Content equality depends entirely on how the service item's equals is defined.
        return oldItem.serviceItem.equals(newItem.serviceItem);
    }

    @Override
    public boolean areItemsTheSame(ServiceParseInfo.ServiceParseItem oldItem, ServiceParseInfo.ServiceParseItem newItem) {
        // Only serviceId is compared, so two entries with the same id count as the same row.
        return oldItem.serviceItem.serviceId == newItem.serviceItem.serviceId;
    }

    @Override
    public ServiceParseInfo.ServiceParseItem getChangePayload(List<ServiceParseInfo.ServiceParseItem> data, int oldItemPosition, List<ServiceParseInfo.ServiceParseItem> newData, int newItemPosition) {
        ServiceParseInfo.ServiceParseItem oldItem = data.get(oldItemPosition);
        ServiceParseInfo.ServiceParseItem newItem = newData.get(newItemPosition);
        // A null item or a null service item yields no payload. TextUtils.equals treats two null
        // labels as equal.
        if (oldItem != null && newItem != null && oldItem.serviceItem != null && newItem.serviceItem != null) {
            if (!TextUtils.equals(oldItem.serviceItem.labelStatus, newItem.serviceItem.labelStatus)) {
                return newItem;
            }
        }
        return null;
    }

    /**
     * Receives the clicked service item and its adapter position at the moment of the click.
     */
    public interface OnConflictClickListener {
        void onConflictClick(ServiceGroup.ServiceListBean serviceItem, int position);
    }
}
