/*
 * Singleton holding two raw HashSet fields, both null until assigned; INSTANCE is created when
 * SingletonHolder is first loaded.
 */
package com.jalrovik.account.executor;

import java.util.HashSet;

public final class DomainSets {
   public HashSet domainSetA;
   public HashSet domainSetB;

   public static final class SingletonHolder {
      public static final DomainSets INSTANCE = new DomainSets();
   }

}
