package com.jalrovik.entity;

/**
 * What {@code IHeytapProvider.getHeytapInfo()} hands back. No caller reads any of its members.
 */
public class HeytapInfo {
}
