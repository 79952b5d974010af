/*
 * Owns a single-thread executor, so submitted jobs run one at a time, in order.
 */
package com.lanbevan.update;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UpdateChecker {
   private final ExecutorService executor = Executors.newSingleThreadExecutor();

   ExecutorService getExecutor() {
      return executor;
   }
}
