/*
 * Holds the outcome of a nickname change check: whether a change is allowed, the restriction
 * message to show and the formatted date of the next allowed change, along with the nickname to
 * set. It implements Serializable, so Java serialization can write it as a whole.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AcModifyNickNameBean implements Serializable {

    public AcModifyNickNameBean(boolean allowUpdate, String updateNameRestrictMsg, String nextDateMsg) {
        this.allowUpdate = allowUpdate;
        this.updateNameRestrictMsg = updateNameRestrictMsg;
        this.nextDateMsg = nextDateMsg;
    }

    private boolean allowUpdate;//是否允许修改昵称
    private String updateNameRestrictMsg;//设置昵称返回的消息提示文案
    private String nextDateMsg; //下次允许修改昵称的日期的格式化字符串
    /**
     * The constructor does not set this, so it stays null until setNickName is called.
     */
    private String nickName;//设置用户名称

    public boolean isAllowUpdate() {
        return allowUpdate;
    }

    public String getNextDateMsg() {
        return nextDateMsg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUpdateNameRestrictMsg() {
        return updateNameRestrictMsg;
    }

    public void setAllowUpdate(boolean allowUpdate) {
        this.allowUpdate = allowUpdate;
    }

    public void setNextDateMsg(String nextDateMsg) {
        this.nextDateMsg = nextDateMsg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUpdateNameRestrictMsg(String updateNameRestrictMsg) {
        this.updateNameRestrictMsg = updateNameRestrictMsg;
    }

    @Override
    public String toString() {
        // Only the three constructor values are printed; nickName does not appear in the output.
        return "AcUpdateUserNameRestrictBean{"
                + "allowUpdate=" + allowUpdate
                + ", updateNameRestrictMsg='" + updateNameRestrictMsg + '\''
                + ", nextDateMsg='" + nextDateMsg + '\''
                + '}';
    }
}
