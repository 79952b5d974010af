/*
 * Singleton that keeps a list of update requests keyed by ids from a rising counter and runs a
 * chosen one on the UpdateChecker's executor. handleQueryResult, reached through UpdateTask, asks
 * the request's callback how to proceed. It then either reports a removed request as finished or
 * installs the first update info. As a DownloadListener it also starts installation when an
 * auto-install download of type 1 reaches status 200. The task list is a plain ArrayList with no
 * locking around its use.
 */
package com.lanbevan.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanbevan.InstallManager;
import com.lanbevan.download.DownloadListener;
import com.lanbevan.download.model.DownloadInfo;
import com.lanbevan.entity.UpdateInfo;
import com.lanbevan.utils.ContextHolder;
import com.lanbevan.utils.LogUtils;
import com.lanbevan.utils.debug.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateEngine implements DownloadListener {

   /**
    * Created eagerly when the class loads, so getInstance never returns null.
    */
   private static UpdateEngine instance = new UpdateEngine();

   private String logTag = "UpdateEngine";
    
   UpdateInstaller installer = new UpdateInstaller();
   Handler mainHandler = new Handler(Looper.getMainLooper());
    
    private UpdateChecker checker = new UpdateChecker();  
   private List<UpdateRequest> taskList = new ArrayList<>();

   /**
    * Starts at 0 and only increases, so ids are not reused after removal: the first addTask
    * returns 0 and the second returns 1.
    */
   private int nextTaskId;

   public static UpdateEngine getInstance() {  
      return instance;
   }
   
   public int addTask(String url, UpdateCallback callback) {
      UpdateRequest request = new UpdateRequest();
      request.url = url;
      request.id = nextTaskId++;
      request.callback = callback;
      taskList.add(request);
      return request.id;
   }

   /**
    * Clears the callback before removing the request, so isTaskValid turns false for a job already
    * submitted; an unknown id does nothing.
    */
   public void removeTask(int id) {
      UpdateRequest ur = null;

      if (taskList != null && taskList.size() > 0) {
         for (Iterator<UpdateRequest> it = taskList.iterator(); it.hasNext();) {
            UpdateRequest request = it.next();

            if (request.id == id) {
               ur = request;
               break;
            }
         }
      }

      if (ur != null) {
         ur.callback = null;
         taskList.remove(ur);
      }
   }

   /**
    * An unknown id does nothing, and a submitted request stays in the list until removeTask.
    */
   public void runTask(Context context, int id) {
      if (taskList != null && taskList.size() > 0) {
         for (Iterator<UpdateRequest> it = taskList.iterator(); it.hasNext();) {
            UpdateRequest request = it.next();

            if (request.id == id) {
               submitTask(request);
               return;
            }
         }
      }
   }
   private void submitTask(UpdateRequest request) {
      LogUtils.assertTrue(request != null);
      if (request != null) {
         // One-element array handed to the job and, through onQueryUpdateInfo, to the callback, so
         // a flag the callback sets is visible here afterwards.
         Boolean[] removed = new Boolean[]{false};
         checker.getExecutor().submit(new UpdateJob(this, request, removed));
      }
   }

   /**
    * A return of 2 means no install; if the callback also set removed[0], it is told the update
    * finished unsuccessfully with code 2. Any other return installs updateInfos at index 0, so
    * that list must be non-empty then.
    */
   void handleQueryResult(UpdateRequest request, Boolean[] removed) {
      LogUtils.debug(logTag, request.url + ": onQueryUpdateInfoSucess");
      
      if (2 == request.callback.onQueryUpdateInfo(request, removed)) {
         if (removed[0]) {
            request.callback.onUpdateFinished(false, 2, request, null);
         }
      } else {
          installer.install(request.updateInfos.get(0));
      }
   } 
   /**
    * A request counts as live only while its callback is set; removeTask and UpdateTask clear it.
    */
   final boolean isTaskValid(UpdateRequest request) {
      return request != null && request.callback != null;
   }

   public void onContextReady(Context context) {
      ContextHolder.setContext(context);
   }

   public boolean installUpdate(UpdateInfo info) {
      return installer.install(info);
   }

   @Override
   public void onDownloadChange(DownloadInfo di, boolean compactInfo) {
       LogUtils.debug(logTag, "onDownloadChange " + di.status + " " + di.progress + " " + di.totalSize + " " + di.savePath);
       // Only a finished auto-install download of type 1 is installed, using the context stored by
       // onContextReady.
       if (di != null && di.status == 200 && di.autoInstall) {
           if(1 == di.type) {
                  DebugLog.log("INSTALL: begin");
               InstallManager.getInstance().install(ContextHolder.getContext(), di);
           }
       }
   }

   @Override
   public void onDownloadFinish(DownloadInfo info) {
   }
}
