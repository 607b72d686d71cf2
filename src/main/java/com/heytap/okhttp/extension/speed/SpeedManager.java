package com.heytap.okhttp.extension.speed;

import android.os.SystemClock;

/**
 * Paces reads and writes of limited calls. A direction is limited when its percentage is below 1
 * or it has an absolute upper bound. After each chunk the allowed rate is worked out from the
 * given base speed (bytes/s) times the percentage, capped by the upper bound and raised to the
 * lower bound; the next chunk then waits until the bytes just moved would have taken that long.
 */
public final class SpeedManager {

    private volatile double downPercent = 1.0;
    private volatile double upPercent = 1.0;
    private volatile long downUpperBound;
    private volatile long upUpperBound;
    private volatile long downLowerBound;
    private volatile long upLowerBound;

    private long nextReadAt;
    private long nextWriteAt;

    public double getDownPercent() {
        return downPercent;
    }

    public void setDownPercent(double downPercent) {
        this.downPercent = downPercent;
    }

    public double getUpPercent() {
        return upPercent;
    }

    public void setUpPercent(double upPercent) {
        this.upPercent = upPercent;
    }

    public long getDownUpperBound() {
        return downUpperBound;
    }

    public void setDownUpperBound(long downUpperBound) {
        this.downUpperBound = downUpperBound;
    }

    public long getUpUpperBound() {
        return upUpperBound;
    }

    public void setUpUpperBound(long upUpperBound) {
        this.upUpperBound = upUpperBound;
    }

    public long getDownLowerBound() {
        return downLowerBound;
    }

    public void setDownLowerBound(long downLowerBound) {
        this.downLowerBound = downLowerBound;
    }

    public long getUpLowerBound() {
        return upLowerBound;
    }

    public void setUpLowerBound(long upLowerBound) {
        this.upLowerBound = upLowerBound;
    }

    public boolean isDownFlowLimit() {
        return downPercent < 1.0 || downUpperBound > 0L;
    }

    public boolean isUpFlowLimit() {
        return upPercent < 1.0 || upUpperBound > 0L;
    }

    /** Waits until the previous download chunk has used up its share of time. */
    public void beforeRead() {
        long wait;
        synchronized (this) {
            wait = nextReadAt - SystemClock.elapsedRealtime();
        }
        sleep(wait);
    }

    /** Records a download chunk of byteCount bytes, with speed the base download speed in bytes/s. */
    public void afterRead(long speed, long byteCount) {
        long delay = delayMs(byteCount, allowedRate(speed, downPercent, downUpperBound, downLowerBound));
        synchronized (this) {
            nextReadAt = SystemClock.elapsedRealtime() + delay;
        }
    }

    /** Waits until the previous upload chunk has used up its share of time. */
    public void beforeWrite() {
        long wait;
        synchronized (this) {
            wait = nextWriteAt - SystemClock.elapsedRealtime();
        }
        sleep(wait);
    }

    /** Records an upload chunk of byteCount bytes, with speed the base upload speed in bytes/s. */
    public void afterWritten(long speed, long byteCount) {
        long delay = delayMs(byteCount, allowedRate(speed, upPercent, upUpperBound, upLowerBound));
        synchronized (this) {
            nextWriteAt = SystemClock.elapsedRealtime() + delay;
        }
    }

    /** Bytes per second allowed; 0 or less means no pacing is possible and none is applied. */
    private static long allowedRate(long speed, double percent, long upperBound, long lowerBound) {
        long rate = speed > 0L ? (long) (speed * percent) : 0L;
        if (upperBound > 0L && (rate <= 0L || rate > upperBound)) {
            rate = upperBound;
        }
        if (lowerBound > 0L && rate > 0L && rate < lowerBound) {
            rate = lowerBound;
        }
        return rate;
    }

    private static long delayMs(long byteCount, long rate) {
        if (rate <= 0L || byteCount <= 0L) {
            return 0L;
        }
        return byteCount * 1000L / rate;
    }

    private static void sleep(long ms) {
        if (ms <= 0L) {
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
