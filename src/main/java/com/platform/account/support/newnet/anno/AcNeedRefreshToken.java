/*
 * Method-level marker annotation retained at runtime; carries no members, so presence is its whole
 * meaning.
 */
package com.platform.account.support.newnet.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AcNeedRefreshToken {
}
