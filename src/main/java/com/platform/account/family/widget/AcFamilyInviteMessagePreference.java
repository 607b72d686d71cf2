/*
 * A non-selectable invite row in the friend message list with an ignore button and an accept
 * button. Each button passes the tap, along with this preference, to one registered listener. The
 * caller stores an index and a family id on the row through setIndex and setFamilyId, so the
 * listener can read them back from the preference it receives. Every bind refills the title,
 * summary and button texts and reattaches the same two click listeners.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.widget.TextView;

import com.garberex.appcompat.preference.COUIPreference;
import androidx.preference.PreferenceViewHolder;
import android.view.View;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;

/**
 * 好友消息列表-家庭邀请
 **/

public class AcFamilyInviteMessagePreference extends COUIPreference {


    /**
     * Holds the value set by setIndex and returned by getIndex.
     */
    public int requestCode;
    /**
     * Holds the family id given to setFamilyId and returned by getFamilyId.
     */
    public long timestamp;

    public OnFamilyInviteMessagePreferenceClickListener listener;
    /**
     * Built once per row, so rebinding reattaches the same instances. The listener is read at tap
     * time, so a listener set after binding still gets taps, and with no listener a tap does
     * nothing.
     */
    public final View.OnClickListener ignoreClickListener = v -> {
        if (listener != null) {
            listener.onIgnore(this);
        }
    };
    public final View.OnClickListener acceptClickListener = v -> {
        if (listener != null) {
            listener.onAccept(this);
        }
    };

    public AcFamilyInviteMessagePreference(Context context) {
        super(context, null);
        setLayoutResource(com.heytap.usercenter.R.layout.ac_layout_preference_family_invite_message);
        // The row itself does not react to taps; only the two buttons do.
        setSelectable(false);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        //title
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        title.setText(getTitle());
        //summary
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        CharSequence content = getSummary();
        summary.setText(content);
        // The summary text also becomes the accessibility description of the summary view.
        ViewUtils.setAccessibleDescription(summary, content.toString());

        //忽略按钮
        TextView ignore = (TextView) holder.findViewById(R.id.btn_ignore);
        ignore.setText(R.string.ac_string_ui_refuse);
        ignore.setOnClickListener(ignoreClickListener);
        com.jalrovik.view.ViewUtils.styleButton(ignore);
        //同意按钮
        TextView accept = (TextView) holder.findViewById(R.id.btn_accept);
        // The accept label comes from the assignment text set on this preference, while the ignore
        // label is a fixed string resource.
        accept.setText(getAssignment());
        accept.setOnClickListener(acceptClickListener);
        com.jalrovik.view.ViewUtils.styleButton(accept);
    }


    public int getIndex() {
        return requestCode;
    }

    public void setIndex(int index) {
        requestCode = index;
    }

    public long getFamilyId() {
        return timestamp;
    }

    public void setFamilyId(long familyId) {
        timestamp = familyId;
    }

    public void setOnFamilyInviteMessagePreferenceClickListener(OnFamilyInviteMessagePreferenceClickListener listener) {
        this.listener = listener;
    }


    /**
     * Told when the accept or the ignore button of an invite row is tapped.
     */
    public interface OnFamilyInviteMessagePreferenceClickListener {
        /**
         * Both callbacks are empty defaults, so a listener can implement just one of them.
         */
        default void onAccept(AcFamilyInviteMessagePreference preference) {
        }

        default void onIgnore(AcFamilyInviteMessagePreference preference) {
        }
    }
}
