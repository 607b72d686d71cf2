/*
 * Row of the hubble_data table. The DbEntity and DbFiled annotations declare the table and its
 * columns, and the plain getters and setters fill them. The key column is unique, so there is at
 * most one row per key. merge folds a second set of counters into this row: it adds every count
 * and total time and combines the DNS and connect extremes, reading 0 as no value yet for the
 * minimum times. Header reads and calls keep only counts and totals, with no extremes.
 */
package com.heytap.okhttp.extension.hubble;

import com.heytap.baselib.database.annotation.DbEntity;
import com.heytap.baselib.database.annotation.DbFiled;

/**
 * Network quality counters ("hubble" data) for one key (such as a host): how many DNS lookups,
 * connects, header reads and whole calls there were, how many succeeded or failed, their total,
 * shortest and longest times in milliseconds, and how many calls or connects took longer than
 * 300 ms, 500 ms, 1 s and 3 s. Rows are merged by adding counts and times and keeping the
 * extremes.
 */
@DbEntity(tableName = "hubble_data")
public class HubbleEntity {
    /**
     * Row id. Unlike the other fields it has no DbFiled annotation, and merge leaves it unchanged.
     */
    private long _id;

    /**
     * Unique column, so each key has one row; it starts as an empty string rather than null.
     */
    @DbFiled(isUnique = true)
    private String key = "";

    /**
     * DNS lookups are counted in total here, with successes and failures counted apart; no code
     * ties the three counts together.
     */
    @DbFiled
    private int dns_cnt;

    @DbFiled
    private int dns_suc_cnt;

    @DbFiled
    private int dns_fail_cnt;

    /**
     * Sum of DNS times in milliseconds; the mean is dns_tm / dns_cnt, for example 900 / 6 = 150
     * ms.
     */
    @DbFiled
    private long dns_tm;

    /**
     * Shortest DNS time, where 0 means none recorded yet; after a merge it is still 0 only if both
     * sides were 0.
     */
    @DbFiled
    private long dns_min_tm;

    /**
     * Longest DNS time. merge takes the larger value, so 0 does not affect the result.
     */
    @DbFiled
    private long dns_max_tm;

    @DbFiled
    private int connect_cnt;

    @DbFiled
    private int connect_suc_cnt;

    @DbFiled
    private int connect_fail_cnt;

    /**
     * A connect counter with no matching time field; merge only adds it.
     */
    @DbFiled
    private int connect_session_cnt;

    @DbFiled
    private long connect_tm;

    /**
     * Shortest connect time, with 0 meaning no value yet, as for DNS.
     */
    @DbFiled
    private long connect_min_tm;

    @DbFiled
    private long connect_max_tm;

    /**
     * Connects over the 300 ms, 500 ms, 1 s and 3 s marks each have their own counter, and merge
     * adds each separately.
     */
    @DbFiled
    private int connect_300ms_cnt;

    @DbFiled
    private int connect_500ms_cnt;

    @DbFiled
    private int connect_1s_cnt;

    @DbFiled
    private int connect_3s_cnt;

    /**
     * Header reads keep only a count, a success count and a total time, with no failure count or
     * extremes.
     */
    @DbFiled
    private int header_cnt;

    @DbFiled
    private int header_suc_cnt;

    @DbFiled
    private long header_tm;

    /**
     * Whole calls keep a count, successes, a total time and the four slow-call counters below,
     * with no failure count or extremes.
     */
    @DbFiled
    private int call_cnt;

    @DbFiled
    private int call_suc_cnt;

    @DbFiled
    private long call_tm;

    @DbFiled
    private int call_300ms_cnt;

    @DbFiled
    private int call_500ms_cnt;

    @DbFiled
    private int call_1s_cnt;

    @DbFiled
    private int call_3s_cnt;

    /**
     * The accessors store and return values unchanged and do no checks. A negative minimum time
     * set here counts as no value in minTime.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDns_cnt() {
        return dns_cnt;
    }

    public void setDns_cnt(int dns_cnt) {
        this.dns_cnt = dns_cnt;
    }

    public int getDns_suc_cnt() {
        return dns_suc_cnt;
    }

    public void setDns_suc_cnt(int dns_suc_cnt) {
        this.dns_suc_cnt = dns_suc_cnt;
    }

    public int getDns_fail_cnt() {
        return dns_fail_cnt;
    }

    public void setDns_fail_cnt(int dns_fail_cnt) {
        this.dns_fail_cnt = dns_fail_cnt;
    }

    public long getDns_tm() {
        return dns_tm;
    }

    public void setDns_tm(long dns_tm) {
        this.dns_tm = dns_tm;
    }

    public long getDns_min_tm() {
        return dns_min_tm;
    }

    public void setDns_min_tm(long dns_min_tm) {
        this.dns_min_tm = dns_min_tm;
    }

    public long getDns_max_tm() {
        return dns_max_tm;
    }

    public void setDns_max_tm(long dns_max_tm) {
        this.dns_max_tm = dns_max_tm;
    }

    public int getConnect_cnt() {
        return connect_cnt;
    }

    public void setConnect_cnt(int connect_cnt) {
        this.connect_cnt = connect_cnt;
    }

    public int getConnect_suc_cnt() {
        return connect_suc_cnt;
    }

    public void setConnect_suc_cnt(int connect_suc_cnt) {
        this.connect_suc_cnt = connect_suc_cnt;
    }

    public int getConnect_fail_cnt() {
        return connect_fail_cnt;
    }

    public void setConnect_fail_cnt(int connect_fail_cnt) {
        this.connect_fail_cnt = connect_fail_cnt;
    }

    public int getConnect_session_cnt() {
        return connect_session_cnt;
    }

    public void setConnect_session_cnt(int connect_session_cnt) {
        this.connect_session_cnt = connect_session_cnt;
    }

    public long getConnect_tm() {
        return connect_tm;
    }

    public void setConnect_tm(long connect_tm) {
        this.connect_tm = connect_tm;
    }

    public long getConnect_min_tm() {
        return connect_min_tm;
    }

    public void setConnect_min_tm(long connect_min_tm) {
        this.connect_min_tm = connect_min_tm;
    }

    public long getConnect_max_tm() {
        return connect_max_tm;
    }

    public void setConnect_max_tm(long connect_max_tm) {
        this.connect_max_tm = connect_max_tm;
    }

    public int getConnect_300ms_cnt() {
        return connect_300ms_cnt;
    }

    public void setConnect_300ms_cnt(int connect_300ms_cnt) {
        this.connect_300ms_cnt = connect_300ms_cnt;
    }

    public int getConnect_500ms_cnt() {
        return connect_500ms_cnt;
    }

    public void setConnect_500ms_cnt(int connect_500ms_cnt) {
        this.connect_500ms_cnt = connect_500ms_cnt;
    }

    public int getConnect_1s_cnt() {
        return connect_1s_cnt;
    }

    public void setConnect_1s_cnt(int connect_1s_cnt) {
        this.connect_1s_cnt = connect_1s_cnt;
    }

    public int getConnect_3s_cnt() {
        return connect_3s_cnt;
    }

    public void setConnect_3s_cnt(int connect_3s_cnt) {
        this.connect_3s_cnt = connect_3s_cnt;
    }

    public int getHeader_cnt() {
        return header_cnt;
    }

    public void setHeader_cnt(int header_cnt) {
        this.header_cnt = header_cnt;
    }

    public int getHeader_suc_cnt() {
        return header_suc_cnt;
    }

    public void setHeader_suc_cnt(int header_suc_cnt) {
        this.header_suc_cnt = header_suc_cnt;
    }

    public long getHeader_tm() {
        return header_tm;
    }

    public void setHeader_tm(long header_tm) {
        this.header_tm = header_tm;
    }

    public int getCall_cnt() {
        return call_cnt;
    }

    public void setCall_cnt(int call_cnt) {
        this.call_cnt = call_cnt;
    }

    public int getCall_suc_cnt() {
        return call_suc_cnt;
    }

    public void setCall_suc_cnt(int call_suc_cnt) {
        this.call_suc_cnt = call_suc_cnt;
    }

    public long getCall_tm() {
        return call_tm;
    }

    public void setCall_tm(long call_tm) {
        this.call_tm = call_tm;
    }

    public int getCall_300ms_cnt() {
        return call_300ms_cnt;
    }

    public void setCall_300ms_cnt(int call_300ms_cnt) {
        this.call_300ms_cnt = call_300ms_cnt;
    }

    public int getCall_500ms_cnt() {
        return call_500ms_cnt;
    }

    public void setCall_500ms_cnt(int call_500ms_cnt) {
        this.call_500ms_cnt = call_500ms_cnt;
    }

    public int getCall_1s_cnt() {
        return call_1s_cnt;
    }

    public void setCall_1s_cnt(int call_1s_cnt) {
        this.call_1s_cnt = call_1s_cnt;
    }

    public int getCall_3s_cnt() {
        return call_3s_cnt;
    }

    public void setCall_3s_cnt(int call_3s_cnt) {
        this.call_3s_cnt = call_3s_cnt;
    }

    /** Adds the other row's counts and times to this one and keeps the shorter minimum and longer maximum times. */
    public void merge(HubbleEntity other) {
        // Counts and totals are plain sums: merging a dns_cnt of 3 into 5 gives 8. The int counts
        // wrap past Integer.MAX_VALUE, as Java int addition does. other must not be null, and this
        // row keeps its own key and _id.
        dns_cnt += other.dns_cnt;
        dns_suc_cnt += other.dns_suc_cnt;
        dns_fail_cnt += other.dns_fail_cnt;
        dns_tm += other.dns_tm;
        connect_cnt += other.connect_cnt;
        connect_suc_cnt += other.connect_suc_cnt;
        connect_fail_cnt += other.connect_fail_cnt;
        connect_session_cnt += other.connect_session_cnt;
        connect_tm += other.connect_tm;
        connect_300ms_cnt += other.connect_300ms_cnt;
        connect_500ms_cnt += other.connect_500ms_cnt;
        connect_1s_cnt += other.connect_1s_cnt;
        connect_3s_cnt += other.connect_3s_cnt;
        header_cnt += other.header_cnt;
        header_suc_cnt += other.header_suc_cnt;
        header_tm += other.header_tm;
        call_cnt += other.call_cnt;
        call_suc_cnt += other.call_suc_cnt;
        call_tm += other.call_tm;
        call_300ms_cnt += other.call_300ms_cnt;
        call_500ms_cnt += other.call_500ms_cnt;
        call_1s_cnt += other.call_1s_cnt;
        call_3s_cnt += other.call_3s_cnt;
        // Minimums go through minTime so that an empty side does not win: 0 and 40 give 40, while
        // 25 and 40 give 25.
        dns_min_tm = minTime(dns_min_tm, other.dns_min_tm);
        // Maximums need no special case, since 0 never exceeds a real time: max(0, 90) is 90.
        dns_max_tm = Math.max(dns_max_tm, other.dns_max_tm);
        connect_min_tm = minTime(connect_min_tm, other.connect_min_tm);
        connect_max_tm = Math.max(connect_max_tm, other.connect_max_tm);
    }

    /** The smaller of two minimum times, where 0 means no value yet. */
    private static long minTime(long a, long b) {
        // A zero or negative a means this side has no value, so b is taken, even when b is 0 too.
        if (a <= 0) {
            return b;
        }
        // If only b is unset, a is kept.
        if (b <= 0) {
            return a;
        }
        return Math.min(a, b);
    }

    @Override
    public String toString() {
        // Shows the key and only the main counts and the call time, not every column.
        return "HubbleEntity{key='" + key + "', dns_cnt=" + dns_cnt + ", connect_cnt=" + connect_cnt
                + ", header_cnt=" + header_cnt + ", call_cnt=" + call_cnt + ", call_suc_cnt=" + call_suc_cnt
                + ", call_tm=" + call_tm + '}';
    }
}
