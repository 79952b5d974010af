package com.lanbevan.entity;

/**
 * One available update: its package's URL and its version.
 */
public class UpdateInfo {
   public String url;
   public String version;
}
