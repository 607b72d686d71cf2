/*
 * Shows a list of ServiceParseItem entries, using each row's serviceId as its view type. Id -114
 * gets an avatar row, and every other id, including rows with null data mapped to type 0, gets a
 * jump-preference row. Rows flagged as conflicting show the conflict message and send clicks to
 * OnTapViewListener with the service item and position; other rows send clicks to
 * OnItemClickListener. A row's card position in its group is derived from its own showLine flag
 * and that of the row before it.
 */
package com.platform.account.userinfo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.ui.view.AcUserAvatarJumpPreferenceView;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import com.jalrovik.theme.ThemeColorUtils;

import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<ServiceParseInfo.ServiceParseItem> dataList;
    private final FragmentActivity mContext;
    private final AcSourceInfo mSourceInfo;
    private OnTapViewListener conflictClickListener;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private OnItemClickListener mOnClickListener;

    public UserInfoAdapter(
            FragmentActivity context, List<ServiceParseInfo.ServiceParseItem> userSettingList,
            SettingUserInfoViewModel viewModel, AcSourceInfo sourceInfo) {
        this.mContext = context;
        this.dataList = userSettingList;
        this.mSettingUserInfoViewModel = viewModel;
        this.mSourceInfo = sourceInfo;
    }

    public List<ServiceParseInfo.ServiceParseItem> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return null != dataList ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning serviceId as the view type gives each distinct id its own recycling pool. A
        // null entry or serviceItem yields type 0.
        if (null != dataList && null != dataList.get(position) && null != dataList.get(position).serviceItem) {
            return dataList.get(position).serviceItem.serviceId;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // -114 为头像项
        if (holder.getItemViewType() == -114) {
            ((AvatarHolder) holder).bind(position);
        } else {
            ((UserInfoHolder) holder).bindData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than -114, including 0, gets a UserInfoHolder. Its bindData returns early
        // for null data, leaving whatever the view showed before.
        if (viewType == -114) {
            return new AvatarHolder(new AcUserAvatarJumpPreferenceView(parent.getContext()));
        } else {
            return new UserInfoHolder(new AcJumpPreferenceView(parent.getContext()));
        }
    }

    public void setDateResult(List<ServiceParseInfo.ServiceParseItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnConflictClickListener(OnTapViewListener pClickListener) {
        this.conflictClickListener = pClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Description 个人资料item
     */
    private class UserInfoHolder extends RecyclerView.ViewHolder {

        private final AcJumpPreferenceView mJumpPreferenceView;
        private ServiceParseInfo.ServiceParseItem mServiceParseInfo;
        /**
         * Row position captured at bind time and passed to the conflict listener on tap.
         */
        private int mPosition;
        //点击
        private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mServiceParseInfo);
                }
            }
        };
        //冲突点击
        private NoDoubleClickListener mConflictNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conflictClickListener != null) {
                    conflictClickListener.tapAction(mServiceParseInfo.serviceItem, mPosition);
                }
            }
        };

        public UserInfoHolder(View itemView) {
            super(itemView);
            mJumpPreferenceView = (AcJumpPreferenceView) itemView;
        }

        public void bindData(int position) {
            if (dataList == null || dataList.get(position) == null || dataList.get(position).serviceItem == null) {
                return;
            }
            this.mPosition = position;
            mServiceParseInfo = dataList.get(position);
            mJumpPreferenceView.setTitle(mServiceParseInfo.serviceItem.serviceName);
            // Conflict rows swap the description and detail for conflict text and route taps to
            // the conflict listener instead of the item listener.
            if (mServiceParseInfo.serviceItem.conflict) {
                mJumpPreferenceView.setSummary(mServiceParseInfo.serviceItem.conflictMsg);
                mJumpPreferenceView.setAssignment(mServiceParseInfo.serviceItem.conflictConfirm);
                mJumpPreferenceView.setOnClickListener(mConflictNoDoubleClickListener);
            } else {
                mJumpPreferenceView.setSummary(mServiceParseInfo.serviceItem.serviceDescription);
                // For serviceId -113, dashes become slashes and then each slash followed by a zero
                // loses that zero, so "x-07-10" becomes "x/7/10".
                mJumpPreferenceView.setAssignment(
                        mServiceParseInfo.serviceItem.serviceId == -113
                                ? mServiceParseInfo.serviceItem.serviceDetail.replace("-", "/").replace("/0", "/")
                                : mServiceParseInfo.serviceItem.serviceDetail);
                mJumpPreferenceView.setOnClickListener(mNoDoubleClickListener);
            }
            mJumpPreferenceView.setAssignmentColor(ThemeColorUtils.getAttrColor(itemView.getContext(), R.attr.couiColorLabelTheme, 0));
            boolean showArrow = mServiceParseInfo.serviceItem.showArrow;
            // 该类型仅在非欧盟地区展示箭头
            if (mServiceParseInfo.serviceItem.serviceId == -113) {
                // For -113, the region check replaces the item's own showArrow flag.
                showArrow = !DeviceUtil.isEU();
            }
            mJumpPreferenceView.setJumpIcon(
                    showArrow ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.coui_btn_next) : null);
            // The red dot shows only when labelStatus is exactly "1".
            mJumpPreferenceView.setJumpRedDot(TextUtils.equals(mServiceParseInfo.serviceItem.labelStatus, "1"));
            // showLine marks the end of a group, so a row is first when it is at position 0, when
            // the previous row lacks data, or when the previous row has showLine set. It is last
            // when it is the final row or has showLine itself. For example, flags false, true,
            // false make row 0 first, row 1 end, and row 2 both first and end.
            boolean firstCard = position == 0 || dataList.get(position - 1) == null
                    || dataList.get(position - 1).serviceItem == null
                    || dataList.get(position - 1).serviceItem.showLine;
            boolean endCard = position == dataList.size() - 1 || dataList.get(position).serviceItem.showLine;
            mJumpPreferenceView.setPositionInGroup(firstCard, endCard);
        }
    }

    private class AvatarHolder extends RecyclerView.ViewHolder {

        private ServiceParseInfo.ServiceParseItem mServiceGroupsBean;
        private final AcUserAvatarJumpPreferenceView mPreferenceView;
        private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mServiceGroupsBean);
                }
            }
        };

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            mPreferenceView = (AcUserAvatarJumpPreferenceView) itemView;
        }

        /**
         * No null checks are needed here because type -114 can only come from a non-null entry
         * whose serviceItem has that id.
         */
        public void bind(int position) {
            mServiceGroupsBean = dataList.get(position);
            mPreferenceView.setTitle(mServiceGroupsBean.serviceItem.serviceName);
            mPreferenceView.setAvatar(mServiceGroupsBean.serviceItem.imgUrl);
            mPreferenceView.setOnClickListener(mNoDoubleClickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceParseInfo.ServiceParseItem data);
    }

    /**
     * Receives taps on conflicting rows together with the row position recorded at bind time.
     */
    public interface OnTapViewListener {
        /**
         * 点击事件
         */
        void tapAction(ServiceGroup.ServiceListBean bean, int position);
    }
}
