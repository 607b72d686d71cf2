/*
 * Declares string decryption plus generic encryption; the DefaultImpls helper's encrypt returns
 * null for every input.
 */
package com.platform.usercenter.account.storage.algorithm;

public interface IAlgorithm<X extends Object, Y extends Object> {
   String decrypt(String term);

   Y encrypt(X x);

   final class DefaultImpls {
      // Default body of encrypt: no result
      public static <X extends Object, Y extends Object> Y encrypt(IAlgorithm<X, ? extends Y> algorithm, X x) {
         return null;
      }
   }
}
