/*
 * Empty parameter class with no fields, methods or behaviour.
 */
package com.platform.account.sign.guidance.data;

public class AcNormalGuidanceParam {
}
