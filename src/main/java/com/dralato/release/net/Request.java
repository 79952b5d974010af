package com.dralato.release.net;

import java.util.Map;

public abstract class Request {
    protected IHttpResponse response;

    public abstract String getUrl();

    public abstract HttpEngine.Method getMethod();

    public abstract Map<String, String> getParams();

    public void setResponse(IHttpResponse response) {
        this.response = response;
    }

    /**
     * Hands the result to the response: error is null when body came back.
     */
    public abstract void deliver(String body, String error);
}
