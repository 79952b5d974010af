package com.dralato.release.net;

/**
 * A request whose answer is the body text.
 */
public abstract class StringRequest extends Request {
    @Override
    public void deliver(String body, String error) {
        if (response == null) {
            return;
        }
        if (error == null) {
            response.onSuccess(body);
        } else {
            response.onError(error);
        }
    }
}
