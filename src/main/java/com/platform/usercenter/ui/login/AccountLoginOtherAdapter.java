/*
 * Lists the other login options. Each row shows an icon and a name from the item's resource ids,
 * and a tap passes the row's position, as given at bind time, to the caller's callback. Unlike the
 * login-more adapter, the item list may be null: the constructor accepts null and getItemCount
 * then reports zero rows. setList swaps in a new list without notifying the adapter, so the owner
 * must trigger a refresh afterwards.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.component.ComponentVo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.platform.usercenter.account.R;

import java.util.List;

public final class AccountLoginOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * May be null. It comes from the constructor or setList, and getItemCount treats null as an
     * empty list.
     */
    private List<ComponentVo> itemList;
    private final Function1<Integer, Unit> onItemClickListener;

    public AccountLoginOtherAdapter(Context context, List<ComponentVo> itemList, Function1<? super Integer, Unit> onItemClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = (Function1<Integer, Unit>) onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so RecyclerView binds no rows while the list is unset.
        return this.itemList == null ? 0 : itemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MyViewHolder holder1 = (MyViewHolder) holder;
        List<ComponentVo> items = this.itemList;
        // Throws a NullPointerException if the list became null after the count was last read.
        // Example: setList(null) with no notify, followed by a rebind.
        Intrinsics.checkNotNull(items);
        ComponentVo item = items.get(i);
        holder1.getIconView().setImageResource(item.getIconResId());
        holder1.getNameView().setText(context.getString(item.getNameResId()));
        // The listener captures this bind's position; the index stays correct only as long as rows
        // are rebound whenever the list changes.
        holder1.getThirdLayout().setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "");
            onItemClickListener.invoke(i);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row; the parent supplies the
        // layout params.
        View item = LayoutInflater.from(context).inflate(R.layout.ac_ui_item_account_login_other, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        return new MyViewHolder(item);
    }

    /**
     * Only swaps the reference. Rows refresh once the caller invokes one of the adapter's notify
     * methods.
     */
    public final void setList(List<ComponentVo> list) {
        this.itemList = list;
    }

    /**
     * Caches the row's click target, icon and label, looked up once when the holder is created.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout thirdLayout;
        private final ImageView iconView;
        private final TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is checked right away, so a layout missing one of these ids fails when
            // the holder is created.
            View findViewById = itemView.findViewById(R.id.fl_third);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.fl_third)");
            this.thirdLayout = (FrameLayout) findViewById;

            View findViewById2 = itemView.findViewById(R.id.iv_other_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_other_icon)");
            this.iconView = (ImageView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_name)");
            this.nameView = (TextView) findViewById3;
        }

        public final FrameLayout getThirdLayout() {
            return this.thirdLayout;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
