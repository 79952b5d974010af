package com.lanbevan.update;

import android.content.Context;

import com.lanbevan.download.Downloader;
import com.lanbevan.download.model.DownloadInfo;
import com.lanbevan.entity.UpdateInfo;
import com.lanbevan.utils.ContextHolder;

import java.io.File;

class UpdateInstaller {
   /**
    * Starts the download of the info's package into the cache folder, to be installed when done.
    * False when no context is ready to hold it.
    */
   boolean install(UpdateInfo info) {
      Context context = ContextHolder.getContext();
      if (context == null) {
         return false;
      }
      DownloadInfo di = new DownloadInfo();
      di.url = info.url;
      di.savePath = new File(context.getCacheDir(), "update-" + info.version + ".apk").getPath();
      di.autoInstall = true;
      di.type = 1;
      Downloader.start(di, UpdateEngine.getInstance());
      return true;
   }
}
