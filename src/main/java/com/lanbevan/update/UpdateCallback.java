package com.lanbevan.update;

import com.lanbevan.entity.UpdateInfo;

public interface UpdateCallback {
   /**
    * Asked on the main thread once the infos are read. 2 installs nothing (set removed[0] to hear
    * onUpdateFinished); any other return installs the first info.
    */
   int onQueryUpdateInfo(UpdateRequest request, Boolean[] removed);

   void onUpdateFinished(boolean success, int code, UpdateRequest request, UpdateInfo info);
}
