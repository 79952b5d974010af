/*
 * Release server base; paths such as platform5/token are appended without a leading slash.
 */
package com.dralato.release.api;

public class Url {
    public static final String BASE_URL = "http://release.sdk-host.example/";
}
