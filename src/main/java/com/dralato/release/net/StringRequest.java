/*
 * Turns the engine's body-or-error pair into IHttpResponse calls, and builds POST requests from a
 * url and a map.
 */
package com.dralato.release.net;

import java.util.Map;

/**
 * A request whose answer is the body text.
 */
public abstract class StringRequest extends Request {
    @Override
    public void deliver(String body, String error) {
        // With no response set, the result is dropped without notice.
        if (response == null) {
            return;
        }
        if (error == null) {
            response.onSuccess(body);
        } else {
            response.onError(error);
        }
    }

    /**
     * A POST of params to url.
     */
    public static StringRequest post(final String url, final Map<String, String> params) {
        return new StringRequest() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public HttpEngine.Method getMethod() {
                return HttpEngine.Method.POST;
            }

            @Override
            public Map<String, String> getParams() {
                // The caller's own map, read when the request runs on the worker, so changes made
                // to it before then are sent too.
                return params;
            }
        };
    }
}
