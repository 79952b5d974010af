package com.dralato.release.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the body as a JSON object. A failed request, or a body that is not one, gives
 * requestError.
 */
public abstract class JsonResponse implements IHttpResponse {
    public abstract void requestSuccess(JSONObject json);

    public abstract void requestError(String msg);

    @Override
    public void onSuccess(String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            requestError(e.getMessage());
            return;
        }
        requestSuccess(json);
    }

    @Override
    public void onError(String msg) {
        requestError(msg);
    }
}
