package com.lanbevan.update;

import com.lanbevan.entity.UpdateInfo;

import java.util.List;

/**
 * One update check: the info URL, its task id, the game's callback and, once read, the infos.
 */
public class UpdateRequest {
   public String url;
   public int id;
   public UpdateCallback callback;
   public List<UpdateInfo> updateInfos;
}
