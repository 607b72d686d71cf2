package com.jalrovik.parallel;

/**
 * Per-module thread pool settings for slice transfers, keyed in CloudConfig by module and IO type.
 * Only its presence is checked: when a module has one, its transfers run on a pool of their own
 * instead of the default pool (see CloudIOThreadPoolMgr), and the default parallel and wait-queue
 * counts of CloudConfig are not applied to it.
 */
public final class ParallelConfig {
}
