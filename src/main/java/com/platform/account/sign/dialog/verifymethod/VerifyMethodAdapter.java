/*
 * A RecyclerView adapter that lists alternate verification methods, given as SendValidCodeType
 * constant names. Each row is an AcJumpPreferenceView whose title depends on its type, and a tap
 * passes that row's type string back to the listener.
 */
package com.platform.account.sign.dialog.verifymethod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;

import java.util.ArrayList;
import java.util.List;

class VerifyMethodAdapter extends RecyclerView.Adapter<VerifyMethodAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<String> mOtpTypeList = new ArrayList<>();

    public VerifyMethodAdapter(Context context, OnItemClickListener clickListener) {
        mContext = context;
        mOnItemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list, which setListData can store, counts as zero rows.
        return mOtpTypeList == null ? 0 : mOtpTypeList.size();
    }

    /**
     * Stores the caller's list reference rather than a copy and refreshes every row.
     */
    public void setListData(List<String> otpTypeList) {
        mOtpTypeList = otpTypeList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The total count and this row's index are passed so the view can set its place within the
        // group.
        holder.mJumpPreferenceView.setPositionInGroup(getItemCount(), position);
        holder.mJumpPreferenceView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mOtpTypeList.get(position));
                    }
                }
        );
        // valueOf needs exact constant names, so an unknown string throws
        // IllegalArgumentException; constants other than these three leave the title unset here.
        switch (SendValidCodeType.valueOf(mOtpTypeList.get(position))) {
            case VOICE:
                holder.mJumpPreferenceView.setTitle(mContext.getString(R.string.ac_string_ui_voice_verify_label));
                break;
            case INBOUND_SMS:
                holder.mJumpPreferenceView.setTitle(mContext.getString(R.string.ac_string_ui_upward_msg_verify_label));
                break;
            case WHATSAPP:
                holder.mJumpPreferenceView.setTitle(mContext.getString(R.string.ac_string_ui_whatsapp_verify_label));
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are created in code rather than inflated; ViewHolder casts itemView, so every row
        // must be an AcJumpPreferenceView.
        return new ViewHolder(new AcJumpPreferenceView(parent.getContext()));
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public AcJumpPreferenceView mJumpPreferenceView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mJumpPreferenceView = (AcJumpPreferenceView) itemView;
        }
    }

    /**
     * Receives the tapped row's view and its raw type string.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String otpType);
    }
}
