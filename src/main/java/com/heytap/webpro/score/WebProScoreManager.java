package com.heytap.webpro.score;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.basic.utils.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Security scores of the web domains: a page gets the score of its host's entry, or of the entry
 * of the nearest parent domain; pages of unlisted domains score 0.
 */
public final class WebProScoreManager {

    private static final String TAG = "WebProScoreManager";
    private static final WebProScoreManager INSTANCE = new WebProScoreManager();

    private final List<DomainScoreEntity> domainScores = new CopyOnWriteArrayList<>();

    private WebProScoreManager() {
    }

    public static WebProScoreManager getInstance() {
        return INSTANCE;
    }

    public void addDomainScoreList(List<DomainScoreEntity> list) {
        if (list != null) {
            domainScores.addAll(list);
        }
    }

    /** Replaces the list with the JSON array of {"domain", "score"} objects given. */
    public void setDomainScoreListString(String domainScoreListString) {
        if (TextUtils.isEmpty(domainScoreListString)) {
            return;
        }
        try {
            List<DomainScoreEntity> list = new Gson().fromJson(domainScoreListString,
                    new TypeToken<List<DomainScoreEntity>>() { }.getType());
            domainScores.clear();
            addDomainScoreList(list);
        } catch (RuntimeException e) {
            Logger.e(TAG, "setDomainScoreListString failed: " + e.getMessage());
        }
    }

    /**
     * The score of the page at {@code url} for a JS API of permission group {@code permissionType};
     * every group uses the domain's score.
     */
    public int getPermissionScore(String url, int permissionType) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return 0;
        }
        DomainScoreEntity best = null;
        for (DomainScoreEntity entity : domainScores) {
            if (entity == null || TextUtils.isEmpty(entity.domain)) {
                continue;
            }
            boolean matches = host.equalsIgnoreCase(entity.domain)
                    || host.toLowerCase().endsWith("." + entity.domain.toLowerCase());
            if (matches && (best == null || entity.domain.length() > best.domain.length())) {
                best = entity;
            }
        }
        return best == null ? 0 : best.score;
    }
}
