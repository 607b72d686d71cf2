/*
 * Lists ComponentVo items as rows of the login-more layout. Each row shows the string from the
 * item's title resource. A tap passes the row's position, as given at bind time, to the caller's
 * callback, which maps it back to dataList. The adapter keeps the caller's list reference, so
 * changes to that list show only after the owner notifies the adapter.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.component.ComponentVo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.platform.usercenter.account.R;

import java.util.List;

public final class AccountLoginMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<ComponentVo> dataList;
    /**
     * Called with the tapped row's position; the Unit result is ignored.
     */
    private final Function1<Integer, Unit> onItemClickListener;

    /**
     * @param context 上下文
     * @param dataList 数据
     * @param onItemClickListener 监听
     */
    public AccountLoginMoreAdapter(Context context, List<ComponentVo> dataList, Function1<? super Integer, Unit> onItemClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.context = context;
        this.dataList = dataList;
        // The cast narrows the wildcard type so the listener can be called with an Integer; a
        // function that accepts any supertype of Integer accepts that argument too.
        this.onItemClickListener = (Function1<Integer, Unit>) onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The constructor's null check ensures dataList is non-null, so no null guard is needed
        // here.
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder returns a MyViewHolder for every view type.
        MyViewHolder holder1 = (MyViewHolder) holder;
        ComponentVo item = dataList.get(i);
        holder1.getNameView().setText(context.getString(item.getTitleResId()));
        // Each bind installs a new listener that reports the i of that bind. The reported index
        // therefore matches dataList only while rows are rebound after list changes. Example: a
        // row bound at 2 reports 2 until it is bound again.
        holder1.getLoginMoreLayout().setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "");
            onItemClickListener.invoke(i);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds item views itself; the parent is still
        // passed so the row's layout params resolve.
        View item = LayoutInflater.from(context).inflate(R.layout.ac_ui_item_login_more, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        return new MyViewHolder(item);
    }

    /**
     * Looks up the row's container and label once per holder, so binding does not search the view
     * tree again.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout loginMoreLayout;
        private final TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // checkNotNullExpressionValue throws at once if the inflated layout lacks this id,
            // instead of failing later on first use.
            View findViewById = itemView.findViewById(R.id.loginMore_ll);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.loginMore_ll)");
            this.loginMoreLayout = (LinearLayout) findViewById;

            View findViewById2 = itemView.findViewById(R.id.name_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.name_tv)");
            this.nameView = (TextView) findViewById2;
        }

        public final LinearLayout getLoginMoreLayout() {
            return this.loginMoreLayout;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
