/*
 * Mutable list-item record holding a group id, an item id and head/tail flags, with value-based
 * equality and hashing over those four fields.
 */
package com.platform.account.base.bean;

import androidx.annotation.Keep;

/**
 * Tells code shrinkers to keep this class and its members, so the public fields and accessors keep
 * their names.
 */
@Keep
public class AcRecyclerViewItemBaseBean {
    public int groupId;
    public int itemId;
    public boolean head;
    public boolean tail;

    /**
     * Equality compares all four fields, and hashCode is derived from the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a base instance, even with
        // matching fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcRecyclerViewItemBaseBean that = (AcRecyclerViewItemBaseBean) o;
        return itemId == that.itemId &&
                groupId == that.groupId &&
                head == that.head &&
                tail == that.tail;
    }

    @Override
    public int hashCode() {
        // Example: groupId 1, itemId 2, head true, tail false gives 1, then 33, then 1024, then
        // 31744.
        int result = groupId;
        result = 31 * result + itemId;
        result = 31 * result + (head ? 1 : 0);
        result = 31 * result + (tail ? 1 : 0);
        return result;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isHead() {
        return head;
    }

    public boolean isTail() {
        return tail;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTail(boolean tail) {
        this.tail = tail;
    }
}
