/*
 * Copies a URL to a local file on a background thread and writes the size, progress and status
 * into the given DownloadInfo. It then reports on the main thread, change first and finish second.
 */
package com.lanbevan.download;

import android.os.Handler;
import android.os.Looper;

import com.lanbevan.download.model.DownloadInfo;
import com.lanbevan.utils.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class Downloader {
   /**
    * Fetches info.url to info.savePath on a new thread, then tells the listener on the main thread:
    * status 200 when saved, -1 when the fetch failed.
    */
   public static void start(final DownloadInfo info, final DownloadListener listener) {
      new Thread() {
         @Override
         public void run() {
            try (InputStream in = new URL(info.url).openStream()) {
               // Files.copy returns the number of bytes written; REPLACE_EXISTING overwrites an
               // earlier file at that path instead of failing.
               info.totalSize = Files.copy(in, Paths.get(info.savePath), StandardCopyOption.REPLACE_EXISTING);
               info.progress = 100;
               info.status = 200;
            } catch (Exception e) {
               LogUtils.debug("Downloader", info.url + ": " + e);
               info.status = -1;
            }
            // Reached after success or failure alike, so the listener hears either outcome.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
               @Override
               public void run() {
                  listener.onDownloadChange(info, false);
                  listener.onDownloadFinish(info);
               }
            });
         }
      }.start();
   }
}
