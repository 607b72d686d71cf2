/*
 * Shows up to five identity badges as images sized from dp values carried by each entry, and each
 * badge opens its link when tapped. setIdentities copies and trims the incoming list,
 * onBindViewHolder sizes each icon and loads it through GlideManager, and the click handler sends
 * a trace event before routing the link either to VIPAgent or to LinkInfo.open.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.DimenUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.vip.sdk.VIPAgent;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

public class IdentifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserExtraInfoResultBean.IdentityInfo> identities;

    public IdentifyAdapter(Context context) {
        this.context = context;
        // The field is always null at this point, so each adapter starts with its own empty
        // ArrayList, which setIdentities later refills.
        if (identities == null) {
            identities = new ArrayList<>();
        }
    }

    /**
     * The caller's list is copied, not kept, so later changes to it do not reach the adapter, and
     * passing null makes addAll throw; eight identities, for example, leave the first five.
     */
    public void setIdentities(List<UserExtraInfoResultBean.IdentityInfo> identities) {
        this.identities.clear();
        this.identities.addAll(identities);
        // Items past the cap are removed from the ArrayList itself, so later clear and addAll
        // calls act on the whole list.
        if (this.identities.size() > 5) {
            this.identities.subList(5, this.identities.size()).clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_setting_identify, parent, false);
        return new IdentityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IdentityHolder identityHolder = (IdentityHolder) holder;
        UserExtraInfoResultBean.IdentityInfo identity = identities.get(position);
        final String icon = identity.getIdentityIcon();
        // Sizes arrive in dp; a width of zero or less falls back to WRAP_CONTENT and a height of
        // zero or less to 19 dp, so an icon with no size still gets a fixed height.
        int width = DimenUtil.dp2px(context, identity.getIconWidth());
        int height = DimenUtil.dp2px(context, identity.getIconHeight());
        if (width <= 0) {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        if (height <= 0) {
            height = DimenUtil.dp2px(context, 19);
        }
        // New params are built on every bind, so a recycled holder never keeps the previous item's
        // size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        identityHolder.icon.setLayoutParams(params);
        GlideManager.getInstance().loadView(context, icon, 0, identityHolder.icon);
        // The listener is replaced on every bind and captures this item, so a recycled holder
        // opens the link of the item it now shows.
        identityHolder.icon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TraceReporter.INSTANCE.report(SelfPageTrace.selfCard("heytap_symbol_" + identity.getIdentityType()));
                LinkDataAccount linkDataAccount = identity.getIdentityLinkInfo();
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkDataAccount);
                if (linkInfo != null) {
                    Logger2.log("IdentifyAdapter", "linkInfo===[url===" + linkInfo.linkUrl + "----type===" + linkInfo.linkType + "]");
                    // Links whose URL begins with ucvip go to VIPAgent as a parsed Uri; any other
                    // resolved link opens itself, and an unresolved one does nothing beyond the
                    // trace report.
                    if (linkInfo.linkUrl.startsWith("ucvip")) {
                        VIPAgent.startLinkActivity(context, Uri.parse(linkInfo.linkUrl));
                    } else {
                        linkInfo.open(context);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (identities == null) {
            return 0;
        }
        return identities.size();
    }

    static class IdentityHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        IdentityHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_identify_icon);
        }
    }

    /**
     * Holds the caller's Rect itself rather than a copy, so changing that Rect alters the spacing
     * at the next layout pass.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private Rect offsets;

        public SpacesItemDecoration(Rect offsets) {
            this.offsets = offsets;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = offsets.bottom;
            outRect.left = offsets.left;
            outRect.right = offsets.right;
            outRect.top = offsets.top;
        }
    }
}
