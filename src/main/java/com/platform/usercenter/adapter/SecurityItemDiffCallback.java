/*
 * A DiffUtil callback that compares two snapshots of scan bodies, together with their footers, for
 * the security item list. Items match when their type strings are equal, so two bodies of the same
 * type at different positions count as the same item. Contents match only when
 * SecurityItemCompareUtil finds the two bodies equal and also finds the old and new footers equal.
 * Because the footer is part of every content check, a footer change marks every matched item as
 * changed.
 */
package com.platform.usercenter.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.utils.SecurityItemCompareUtil;

import java.util.List;

public class SecurityItemDiffCallback extends DiffUtil.Callback {

    private List<ScanDetailsResult.SecurityScanBody> oldBodies;
    private List<ScanDetailsResult.SecurityScanBody> newBodies;
    private ScanDetailsResult.SecurityScanFoot oldFoot;
    private ScanDetailsResult.SecurityScanFoot newFoot;

    public SecurityItemDiffCallback(List<ScanDetailsResult.SecurityScanBody> oldBodies, List<ScanDetailsResult.SecurityScanBody> newBodies,
                                    ScanDetailsResult.SecurityScanFoot oldFoot, ScanDetailsResult.SecurityScanFoot newFoot) {
        this.oldBodies = oldBodies;
        this.newBodies = newBodies;
        this.oldFoot = oldFoot;
        this.newFoot = newFoot;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean bodyTheSame = true;

        bodyTheSame = compareBody(oldItemPosition, newItemPosition, bodyTheSame);
        if (!bodyTheSame) {
            return false;
        }

        // Reached only when the bodies are equal. The result then depends only on the footers.
        bodyTheSame = SecurityItemCompareUtil.compareFoot(oldFoot, newFoot);

        return bodyTheSame;
    }

    private boolean compareBody(int oldItemPosition, int newItemPosition, boolean bodyTheSame) {
        ScanDetailsResult.SecurityScanBody oldBody = oldBodies.get(oldItemPosition);
        ScanDetailsResult.SecurityScanBody newBody = newBodies.get(newItemPosition);
        bodyTheSame = SecurityItemCompareUtil.compareBody(oldBody, newBody);
        return bodyTheSame;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ScanDetailsResult.SecurityScanBody oldBody = oldBodies.get(oldItemPosition);
        ScanDetailsResult.SecurityScanBody newBody = newBodies.get(newItemPosition);
        // TextUtils.equals treats two null types as equal. Items of any one type all match each
        // other.
        return TextUtils.equals(oldBody.type, newBody.type);
    }

    /**
     * The sizes index the stored lists directly, so the lists must not change while DiffUtil is
     * computing.
     */
    @Override
    public int getNewListSize() {
        return newBodies.size();
    }

    @Override
    public int getOldListSize() {
        return oldBodies.size();
    }


}
