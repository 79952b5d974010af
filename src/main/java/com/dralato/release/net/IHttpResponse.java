package com.dralato.release.net;

/**
 * What a request answers: the reply body, or the reason the request failed.
 */
public interface IHttpResponse {
    void onSuccess(String body);
    void onError(String msg);
}
