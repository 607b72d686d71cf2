/*
 * Keeps a process-wide list of registered product codes and answers whether a given code is in it.
 * Building the single instance also touches the database singleton, so the database is set up when
 * this class loads.
 */
package com.heytap.webpro.preload.res;

import android.text.TextUtils;

import com.heytap.webpro.preload.res.db.PreloadResBase;

import java.util.ArrayList;

public class PreloadResInitManager {

    private static final PreloadResInitManager INSTANCE = new PreloadResInitManager();
    private final ArrayList<String> list;

    private PreloadResInitManager() {
        // initialize the database instance
        PreloadResBase.getInstance();
        list = new ArrayList<>();
    }

    public static PreloadResInitManager getInstance() {
        return INSTANCE;
    }

    public void addProductCode(String productCode){
        if (!TextUtils.isEmpty(productCode)) {
            // Null or empty codes are ignored; a repeated code is appended again, and isInit still
            // finds it.
            list.add(productCode);
        }
    }

    public boolean isInit(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return false;
        }
        for (String code : list) {
            if (TextUtils.equals(productCode, code)) {
               return true;
            }
        }
        return false;
    }
}
