/*
 * Runs a job's result handling unless its request was removed, then clears the callback so the
 * request counts as invalid.
 */
package com.lanbevan.update;

class UpdateTask implements Runnable {
   final UpdateJob job;
   
   UpdateTask(UpdateJob job)
   {
      this.job = job;
   }
   
   @Override
   public void run() {
      if (this.job.engine.isTaskValid(this.job.request)) {
         this.job.engine.handleQueryResult(this.job.request, this.job.removed);    
         this.job.request.callback = null;
      }
   }
}
