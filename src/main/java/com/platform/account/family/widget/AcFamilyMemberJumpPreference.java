/*
 * A jump-style row that shows one family member: an avatar, a display name, a status text and,
 * when allowed, a next arrow. Call setCurrentManager and setShowSummary before bindMember, because
 * bindMember reads showNextArrow and showStatus only once, when it builds the title, status and
 * arrow. setFamilyMember copies a request-side member into the response-side type and then binds
 * it the same way. The avatar URL saved at bind time is loaded into the icon view on every view
 * bind.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.jalrovik.account.FindPhoneCallbacks;
import androidx.preference.PreferenceViewHolder;
import com.jalrovik.util2.CommonUtils;
import com.heytap.usercenter.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse;
import com.platform.account.glide.ImageLoader;

public class AcFamilyMemberJumpPreference extends COUIJumpPreference {
    /**
     * Pixel size read once from a dimension resource and applied to both the width and the height
     * of the icon view.
     */
    public final int avatarSize;

    /**
     * Set by bindMember and loaded into the icon in onBindViewHolder.
     */
    public String avatarUrl;//头像

    public boolean showNextArrow;// 显示后箭头


    public boolean showStatus = true;//是否显示状态

    public AcFamilyMemberJumpPreference(Context context) {
        super(context, null);
        avatarSize = getContext().getResources().getDimensionPixelSize(com.heytap.usercenter.R.dimen.ac_dimen_common_36_dp);
        setIconRadius(0);
    }

    public final void setCurrentManager(boolean currentManager) {
        showNextArrow = currentManager;
    }

    public final void setShowSummary(boolean show) {
        showStatus = show;
    }

    public final void setFamilyMember(FamilyShareGetFamilyMembers.FamilyMember member) {
        // Copies the fields one by one so both member types go through the single bindMember path.
        FamilyShareGetFamilyMembersResponse.FamilyMember bound = new FamilyShareGetFamilyMembersResponse.FamilyMember();
        bound.memberSsoid = member.memberSsoid;
        bound.accountName = member.accountName;
        bound.avatarUrl = member.avatarUrl;
        bound.realName = member.realName;
        bound.role = member.role;
        bound.manager = member.manager;
        bound.familyId = member.familyId;
        bound.status = member.status;
        bound.myself = member.myself;
        bindMember(bound);
    }

    public final void bindMember(FamilyShareGetFamilyMembersResponse.FamilyMember member) {
        //member info
        avatarUrl = member.avatarUrl;
        // The member's ssoid becomes the preference key.
        setKey(member.memberSsoid);
        Drawable defaultAvatar = CommonUtils.getDrawable(getContext(), com.heytap.usercenter.R.drawable.ac_userinfo_uc_default_avatar_circle);
        // A placeholder icon until onBindViewHolder loads avatarUrl.
        setIcon(defaultAvatar);
        String name = member.getRealNameOrAccountName();
        // For the current user, the name gets a bracketed "me" suffix built from two string
        // resources.
        if (member.myself) {
            StringBuilder content = FindPhoneCallbacks.createStringBuilder(name)
                    .append(getContext().getString(com.heytap.usercenter.R.string.ac_string_family_string_in_brackets, getContext().getString(com.heytap.usercenter.R.string.ac_string_family_me)));
            name = content.toString();
        }
        setTitle(name);

        //status
        String status = null;
        // When showStatus is false, status stays null, and null is what gets set below.
        if (showStatus) {
            // A false status shows the invite-sent text. Otherwise a manager shows the manager
            // string and any other member shows their role name.
            if (!member.status) {
                status = getContext().getString(com.heytap.usercenter.R.string.ac_string_userinfo_invite_send_complete);
            } else {
                if (member.manager) {
                    status = getContext().getString(R.string.ac_string_family_mamager);
                } else {
                    status = getContext().getString(member.getRoleShowName());
                }
            }
        }

        // A manager's status goes into the summary, while every other member's status goes into
        // the assignment text.
        if (member.manager) {
            setSummary(status);
        } else {
            setAssignment(status);
        }

        //arrow
        if (showNextArrow && !member.myself) {
            //箭头view
            setBackgroundAnimationEnabled(true);
            // Reached only when the viewer manages the family and the row is someone else. The
            // viewer's own row, and all rows for a non-manager, get neither an arrow nor the press
            // animation.
            Drawable defaultNextArrow = CommonUtils.getDrawable(getContext(), com.heytap.usercenter.R.drawable.coui_btn_next);
            setJump(defaultNextArrow);
        } else {
            setBackgroundAnimationEnabled(false);
            setJump(null);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // Runs the standard bind first, then overrides the icon size and image.
        super.onBindViewHolder(holder);
        //加载图片
        Context context = getContext();
        ImageView imageView = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        imageView.setLayoutParams(layoutParams);
        ImageLoader loader = ImageLoader.getInstance(context);
        // Loads avatarUrl into the icon, with the default circle avatar as the placeholder
        // resource.
        loader.loadView(context, avatarUrl, com.heytap.usercenter.R.drawable.ac_userinfo_uc_default_avatar_circle, imageView);
    }
}
