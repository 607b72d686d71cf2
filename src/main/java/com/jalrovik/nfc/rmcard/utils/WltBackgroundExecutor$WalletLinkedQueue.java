/*
 * A LinkedBlockingQueue of Runnable tasks that also holds a capacity number and a volatile
 * ExecutorPool field. The constructors set mCapacity to Integer.MAX_VALUE, to 0 in synchronous
 * mode, or to a given value. offer passes each task to the parent queue.
 */
package com.jalrovik.nfc.rmcard.utils;

import com.jalrovik.executor.ExecutorPool;

import java.util.concurrent.LinkedBlockingQueue;

final class WltBackgroundExecutor$WalletLinkedQueue extends LinkedBlockingQueue<Runnable> {
   private static final long serialVersionUID = -5545571652822912110L;
   private volatile ExecutorPool mPool;
   private int mCapacity;

   private WltBackgroundExecutor$WalletLinkedQueue() {
      this.mCapacity = Integer.MAX_VALUE;
   }

   private WltBackgroundExecutor$WalletLinkedQueue(boolean synchronous) {
      this.mCapacity = Integer.MAX_VALUE;
      // Synchronous mode sets the capacity to 0; otherwise it stays at Integer.MAX_VALUE, the same
      // as with the no-argument constructor.
      if (synchronous) {
         this.mCapacity = 0;
      }

   }

   private WltBackgroundExecutor$WalletLinkedQueue(int capacity) {
      this.mCapacity = capacity;
   }

   public void setPool(ExecutorPool pool) {
   }

   @Override
   public boolean offer(Runnable runnable) {
      this.size();
      // The parent was built with its no-argument constructor, so its bound is Integer.MAX_VALUE,
      // and offer returns true unless that many tasks are already queued.
      return super.offer(runnable);
   }
}
