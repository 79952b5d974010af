/*
 * Sends a login access token to the backend so the server can check it. check builds the request
 * and runs it on a new NetTask. The constructor fills the form with the app id read from the
 * platform's activity, the platform id and the caller's extra parameters. The given response
 * handler gets the reply, and the URL and POST method never change.
 */
package com.dralato.release.platform;

import com.dralato.release.api.Url;
import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.IHttpResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.net.StringRequest;
import com.dralato.release.util.SDKUtils;

import java.util.HashMap;
import java.util.Map;

public class QiHoo360_CheckToken extends StringRequest {

    private Map<String, String> paramMap = new HashMap<>();

    private QiHoo360_CheckToken(BasePlatform platform,HashMap<String,String> extParam,IHttpResponse response){
        paramMap.put("ygAppId", SDKUtils.getAppId(platform.getActivity()));
        paramMap.put("platformId",platform.getPlatformId());
        // Extra entries are added last, so a caller key such as platformId replaces the value set
        // above.
        paramMap.putAll(extParam);
        setResponse(response);
    }


    public static void check(BasePlatform platform, HashMap<String,String> extParam, IHttpResponse response){
        new NetTask().execute(new QiHoo360_CheckToken(platform,extParam,response));
    }

    @Override
    public String getUrl() {
        return Url.BASE_URL+"platform5/360/session";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        return paramMap;
    }
}
