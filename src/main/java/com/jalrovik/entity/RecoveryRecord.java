package com.jalrovik.entity;

/**
 * What {@code IRecoveryProvider.queryRecoveryRecords} hands back for the queried recovery items.
 * No caller reads any of its members.
 */
public class RecoveryRecord {
}
