package com.lanbevan.update;

import com.lanbevan.entity.UpdateInfo;
import com.lanbevan.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the update infos at request.url, a JSON array of {"url", "version"}, off the main thread,
 * then hands the request back to the engine on the main thread. A failed read or an empty list
 * ends in onUpdateFinished(false, 0, ...).
 */
class UpdateJob implements Runnable {
   final UpdateEngine engine;
   final UpdateRequest request;
   final Boolean[] removed;

   UpdateJob(UpdateEngine engine, UpdateRequest request, Boolean[] removed) {
      this.engine = engine;
      this.request = request;
      this.removed = removed;
   }

   @Override
   public void run() {
      List<UpdateInfo> infos = new ArrayList<>();
      try (InputStream in = new URL(request.url).openStream()) {
         JSONArray array = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
         for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            UpdateInfo info = new UpdateInfo();
            info.url = item.getString("url");
            info.version = item.optString("version");
            infos.add(info);
         }
      } catch (Exception e) {
         LogUtils.debug("UpdateJob", request.url + ": " + e);
         infos.clear();
      }
      request.updateInfos = infos;
      if (!infos.isEmpty()) {
         engine.mainHandler.post(new UpdateTask(this));
         return;
      }
      engine.mainHandler.post(new Runnable() {
         @Override
         public void run() {
            if (engine.isTaskValid(request)) {
               request.callback.onUpdateFinished(false, 0, request, null);
            }
         }
      });
   }
}
