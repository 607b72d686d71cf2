/*
 * Keeps a most-recent-first list of account strings, capped at ten entries and serialized with
 * Gson; fromJson falls back to an empty list when the JSON is malformed.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AccountManager账户存储历史记录
 */
@Keep
public class AccountList {

    private final int MAX_COUNT = 10;

    private List<String> mAccountList;

    public AccountList() {
        mAccountList = new ArrayList<>();
    }

    public static AccountList fromJson(String json) {
        AccountList result;
        try {
            result = new Gson().fromJson(json, AccountList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AccountLogUtil.e("err", "catch exception = " + e.getMessage());
            result = new AccountList();
        }
        return result;
    }

    /**
     * Moves the given accounts to the front: first removes them wherever they already occur, then
     * inserts them at index 0, then cuts the list to ten. Example: [a,b,c] plus [c,d] gives
     * [c,d,a,b]; a null or empty argument changes nothing.
     */
    public void addAll2First(List<String> accountList) {
        if (CollectionUtils.isNullOrEmpty(accountList)) {
            return;
        }
        if (null == mAccountList) {
            mAccountList = new ArrayList<>();
        } else {
            mAccountList.removeAll(accountList);
        }
        // index为0时表示在首位插入集合对象
        mAccountList.addAll(0, accountList);
        if (mAccountList.size() > MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
    }

    public List<String> getAccountList() {
        // Applies the same ten-entry cap on read.
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
        return mAccountList;
    }
}
