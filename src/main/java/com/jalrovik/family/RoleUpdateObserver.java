package com.jalrovik.family;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Result of a member role change; kind picks what it does and fixes the type of target.
 * <ul>
 * <li>0: role request of the FamilyListFragment.MemberFragment held as target; on success the
 * member takes the new role and the role row shows it. A failure leaves the old role on
 * screen.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class RoleUpdateObserver implements Observer<Object> {

    private static final String TAG = "RoleUpdateObserver";

    public final int kind;
    public final Object target;
    public final String role;

    public RoleUpdateObserver(int kind, Object target, String role) {
        this.kind = kind;
        this.target = target;
        this.role = role;
    }

    @Override
    public void onChanged(Object value) {
        if (kind != 0) {
            Log.w(TAG, "onChanged: no result handling for kind " + kind);
            return;
        }
        AcNetResponse response = (AcNetResponse) value;
        FamilyListFragment.MemberFragment fragment = (FamilyListFragment.MemberFragment) target;
        Log.i("AcFamilyMemberFragment", "setMemberRole " + role + ",code=" + response.getCode()
                + ",message=" + response.getErrorMessage());
        if (!response.isSuccess()) {
            return;
        }
        fragment.member.role = role;
        fragment.rolePreference.setAssignment(fragment.getString(fragment.member.getRoleShowName()));
    }
}
