/*
 * Callbacks through which a download reports its changes and its completion.
 */
package com.lanbevan.download;

import com.lanbevan.download.model.DownloadInfo;

public interface DownloadListener {
   void onDownloadChange(DownloadInfo info, boolean compactInfo);

   void onDownloadFinish(DownloadInfo info);
}
