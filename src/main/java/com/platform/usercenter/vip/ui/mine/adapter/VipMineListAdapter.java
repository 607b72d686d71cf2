/*
 * Builds the cells of the personal-center list from a list of entities, with one holder type per
 * card kind. getItemViewType reads a MineBean's cardCode and maps it to a number,
 * onCreateViewHolder turns that number into the matching holder and layout, and onBindViewHolder
 * hands the entity to the holder's bind. Items with no known card kind get an empty holder, and
 * the CUSTOM_FOOT card becomes a 24dp blank spacer. The static openLink turns a JSON link string
 * into a LinkInfo and opens it; the grid and text item adapters call it from their click
 * listeners.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.app.AppContext;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.DimenUtil;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.home.holder.EmptyVH;
import com.platform.usercenter.vip.ui.mine.holder.VipMineCardRvHolder;
import com.platform.usercenter.vip.ui.mine.holder.VipMineCloudHolder;
import com.platform.usercenter.vip.ui.mine.holder.VipMineLanternGridHolder;
import com.platform.usercenter.vip.ui.mine.holder.VipMineTextRvHolder;
import com.platform.usercenter.vip.ui.mine.holder.VipUserCardHolder;
import com.platform.usercenter.vip.utils.dynamicui.method.DyUtilMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心RecyclerView适配器
 */
public class VipMineListAdapter<ENTITY> extends RecyclerView.Adapter<BaseVH<ENTITY>> {

    /**
     * The adapter's own copy, filled by the constructor and setItems; the caller's list is not
     * kept.
     */
    private final List<ENTITY> items = new ArrayList<>();

    private final Fragment fragment;
    private final AppCompatActivity activity;
    private RecyclerView recyclerView;

    public VipMineListAdapter(Fragment fragment, List<ENTITY> items) {
        this.fragment = fragment;
        // The cast runs once here, so the fragment must already belong to an AppCompatActivity
        // when the adapter is built; any other activity type throws ClassCastException. Layouts
        // are then inflated with this activity.
        this.activity = (AppCompatActivity) fragment.getActivity();
        this.items.addAll(items);
    }

    @Override
    @NonNull
    public BaseVH<ENTITY> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVH holder;
        // Each case matches a value returned by getItemViewType, so a new card kind needs both
        // methods changed together.
        switch (viewType) {
            case 1:
                // Only the user card holder is given the fragment; all other holders get the
                // activity.
                holder = new VipUserCardHolder(fragment,
                        LayoutInflater.from(activity).inflate(
                                R.layout.ucvip_portal_mine_fragment_rv_user_card,
                                parent, false));
                break;
            case 2:
                holder = new VipMineTextRvHolder(activity,
                        LayoutInflater.from(activity).inflate(
                                R.layout.ucvip_portal_mine_fragment_rv_text_rv,
                                parent, false));
                break;
            case 3:
                holder = new VipMineCardRvHolder(activity,
                        LayoutInflater.from(activity).inflate(
                                R.layout.ucvip_portal_mine_fragment_rv_card_rv,
                                parent, false));
                break;
            case 4:
                holder = new VipMineCloudHolder(activity,
                        LayoutInflater.from(activity).inflate(
                                R.layout.ucvip_portal_mine_fragment_rv_cloud,
                                parent, false));
                break;
            case 5:
                holder = new VipMineLanternGridHolder(activity,
                        LayoutInflater.from(activity).inflate(
                                R.layout.ucvip_portal_mine_fragment_rv_lantern_grid,
                                parent, false));
                break;
            case 6:
                // Both holders share view type 6, so a recycled holder of either class can be
                // bound to any RESOURCE_SWIPER item; the check runs only when a holder is created,
                // not on bind.
                if (new DyUtilMethod().isGridLeast8()) {
                    holder = new VipMineImgRvHolder(activity,
                            LayoutInflater.from(activity).inflate(
                                    R.layout.ucvip_portal_mine_fragment_rv_img_rv,
                                    parent, false));
                } else {
                    holder = new VipMineImgPageHolder(activity,
                            LayoutInflater.from(activity).inflate(
                                    R.layout.ucvip_portal_mine_fragment_rv_img_viewpage,
                                    parent, false));
                }
                break;
            case Integer.MAX_VALUE:
                holder = new EmptyVH(activity, createSpacerView());
                break;
            default:
                // Covers -1, returned for null, non-MineBean or unknown items, with a bare View
                // that has nothing to show.
                holder = new EmptyVH(activity, new View(activity));
                break;
        }
        return holder;
    }

    /**
     * 创建用于间隔的View
     */
    private View createSpacerView() {
        View spacer = new View(activity);
        spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtil.dpToPx(AppContext.context, 24.0f)));
        // INVISIBLE rather than GONE keeps the 24dp height in the layout while drawing nothing.
        spacer.setVisibility(View.INVISIBLE);
        return spacer;
    }

    @Override
    public int getItemViewType(int position) {
        ENTITY item = items.get(position);
        if (item == null) {
            Logger2.log("VipMineListAdapter", "entity null");
            return -1;
        }
        int viewType;
        // Entities that are not a MineBean give -1 and reach the empty holder in
        // onCreateViewHolder.
        if (item instanceof MineListVo.MineBean && ((MineListVo.MineBean) item).cardCode != null) {
            // A null cardCode is treated like an unknown card and gives an empty view.
            switch (((MineListVo.MineBean) item).cardCode) {
                case "SIGN_BUTTON":
                    viewType = 1;
                    break;
                case "ASSET_ALLOCATION":
                    viewType = 2;
                    break;
                case "VIP_CARD":
                    viewType = 3;
                    break;
                case "COULD_CARD":
                    viewType = 4;
                    break;
                case "UNSLIDE":
                    viewType = 5;
                    break;
                case "RESOURCE_SWIPER":
                    viewType = 6;
                    break;
                case "CUSTOM_FOOT":
                    // Integer.MAX_VALUE marks the footer spacer and stays apart from the small
                    // numbers used for real cards.
                    viewType = Integer.MAX_VALUE;
                    break;
                default:
                    viewType = -1;
                    break;
            }
        } else {
            viewType = -1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH<ENTITY> holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<ENTITY> items) {
        // A null list is ignored and the current items stay shown; an empty list clears the view.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The super call is given the argument before it is stored in the field.
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared on detach so the adapter keeps no reference to a RecyclerView it no longer
        // serves.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 开启跳转链接
     */
    public static void openLink(Context context, String linkStr) {
        // Covers both null and empty strings; in either case nothing is opened.
        if (TextUtils.isEmpty(linkStr)) {
            Logger2.log("VipMineListAdapter", "link is null");
            return;
        }
        // The JSON is parsed into a LinkDataAccount, which LinkInfoHelp converts into a LinkInfo
        // using the given context.
        LinkDataAccount accountEntity = JsonUtils.fromJson(
                linkStr,
                LinkDataAccount.class);
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, accountEntity);
        // A null LinkInfo means nothing is opened and nothing is logged.
        if (linkInfo != null) {
            linkInfo.open(context);
        }
    }

}
