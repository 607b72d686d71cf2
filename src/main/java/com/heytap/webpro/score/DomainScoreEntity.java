package com.heytap.webpro.score;

import androidx.annotation.Keep;

/**
 * One web domain and the security score its pages get; JS APIs whose {@link SecurityExecutor}
 * score is higher are not for them.
 */
@Keep
public class DomainScoreEntity {
    public String domain;
    public int score;

    public DomainScoreEntity() {
    }

    public DomainScoreEntity(String domain, int score) {
        this.domain = domain;
        this.score = score;
    }
}
