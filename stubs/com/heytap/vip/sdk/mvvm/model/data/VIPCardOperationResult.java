package com.heytap.vip.sdk.mvvm.model.data;

/**
 * Stands in for the VIP SDK's card operation result
 * (com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult); the stand-in card has no operations.
 */
public class VIPCardOperationResult {
}
