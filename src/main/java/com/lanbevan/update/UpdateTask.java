package com.lanbevan.update;

class UpdateTask implements Runnable {
   final UpdateJob task;
   
   UpdateTask(UpdateJob job)
   {
      this.task = job;
   }
   
   @Override
   public void run() {
      if (this.task.engine.isTaskValid(this.task.request)) {
         this.task.engine.handleQueryResult(this.task.request, this.task.done);    
         // Clearing the callback makes later runs of this request skip handling.
         this.task.request.callback = null;
      }
   }
}
