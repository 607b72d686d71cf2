package com.platform.usercenter.msgcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.msgcenter.entity.MessageItem;
import com.platform.usercenter.msgcenter.viewholder.ServiceNumberTextOnlyViewHolder;
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one service account. Binding the last row asks the load-more listener for the
 * next page, once per list size; replacing the list with none tells the delete callback that
 * everything is gone.
 */
public class ServiceNumberAdapter extends RecyclerView.Adapter<ServiceNumberTextOnlyViewHolder> {

    private final List<MessageItem> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    private MsgCenterViewModel viewModel;
    private DeleteCallback deleteCallback;
    private LoadMoreListener loadMoreListener;
    private int loadMoreRequestedAt = -1;

    public interface DeleteCallback {
        void onAllDeleted();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public ServiceNumberAdapter attachRecyclerView(RecyclerView recyclerView, MsgCenterViewModel viewModel) {
        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
        return this;
    }

    public ServiceNumberAdapter setDeleteCallback(DeleteCallback callback) {
        this.deleteCallback = callback;
        return this;
    }

    public ServiceNumberAdapter setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public void replaceMessages(List<MessageItem> items) {
        messages.clear();
        if (items != null) {
            messages.addAll(items);
        }
        notifyDataSetChanged();
        if (messages.isEmpty() && deleteCallback != null) {
            deleteCallback.onAllDeleted();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public ServiceNumberTextOnlyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ucvip_msg_center_item_service_number, parent, false);
        return new ServiceNumberTextOnlyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceNumberTextOnlyViewHolder holder, int position) {
        holder.bind(messages.get(position));
        if (position == getItemCount() - 1 && loadMoreListener != null && loadMoreRequestedAt != messages.size()) {
            loadMoreRequestedAt = messages.size();
            loadMoreListener.onLoadMore();
        }
    }
}
