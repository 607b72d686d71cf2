package com.platform.account.support.newnet.bean;

/**
 * request body
 */
public class AcGetInitHostRequest {
}
