package com.platform.usercenter.msgcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.msgcenter.entity.MessageItem;
import com.platform.usercenter.msgcenter.viewholder.MessageTextOnlyViewHolder;
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre list: one row per service account with its latest message. While the footer
 * is shown it takes position 0, so item i sits at position i + 1. Binding the last row asks the
 * load-more listener for the next page, once per list size.
 */
public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_MESSAGE = 2;

    private final List<MessageItem> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    private MsgCenterViewModel viewModel;
    private LoadMoreListener loadMoreListener;
    private SelectionListener selectionListener;
    private ItemClickListener itemClickListener;
    private boolean showFooter;
    private int loadMoreRequestedAt = -1;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /** Marks the host that owns the list's selection; it adds no calls of its own. */
    public interface SelectionListener {
    }

    public interface ItemClickListener {
        void onItemClick(String messageId);
    }

    public MessageCenterAdapter attachRecyclerView(RecyclerView recyclerView, MsgCenterViewModel viewModel) {
        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
        return this;
    }

    public MessageCenterAdapter setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public MessageCenterAdapter setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
        return this;
    }

    public MessageCenterAdapter setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void replaceMessages(List<MessageItem> items) {
        messages.clear();
        if (items != null) {
            messages.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return showFooter && position == 0 ? TYPE_FOOTER : TYPE_MESSAGE;
    }

    @Override
    public int getItemCount() {
        return messages.size() + (showFooter ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = new View(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ucvip_msg_center_item_message, parent, false);
        return new MessageTextOnlyViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageTextOnlyViewHolder)) {
            return;
        }
        ((MessageTextOnlyViewHolder) holder).bind(messages.get(showFooter ? position - 1 : position));
        if (position == getItemCount() - 1 && loadMoreListener != null && loadMoreRequestedAt != messages.size()) {
            loadMoreRequestedAt = messages.size();
            loadMoreListener.onLoadMore();
        }
    }
}
