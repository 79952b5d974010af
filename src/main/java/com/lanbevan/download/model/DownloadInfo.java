package com.lanbevan.download.model;

/**
 * One download. status is 200 once the file is saved; progress is in percent, totalSize in bytes.
 * type 1 is an app package.
 */
public class DownloadInfo {
   public String url;
   public String savePath;
   public int status;
   public int progress;
   public long totalSize;
   public boolean autoInstall;
   public int type;
}
