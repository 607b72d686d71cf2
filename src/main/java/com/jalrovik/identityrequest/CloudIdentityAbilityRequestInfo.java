package com.jalrovik.identityrequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page's question for checkAppVerifyIdentityAbility: which verify abilities it wants to use.
 */
public final class CloudIdentityAbilityRequestInfo {
    public static final String KEY_ABILITY_LIST = "abilityList";

    public final List<String> abilityList;

    public CloudIdentityAbilityRequestInfo(List<String> abilityList) {
        this.abilityList = abilityList == null ? Collections.<String>emptyList() : abilityList;
    }

    /**
     * A missing or empty list means the page asks for every ability the app knows.
     */
    public static CloudIdentityAbilityRequestInfo fromJson(JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(KEY_ABILITY_LIST);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String type = array.optString(i);
                if (type != null && !type.isEmpty()) {
                    list.add(type);
                }
            }
        }
        return new CloudIdentityAbilityRequestInfo(list);
    }
}
