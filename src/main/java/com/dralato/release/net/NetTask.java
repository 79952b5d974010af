/*
 * Bridges HttpEngine and Request: the blocking call runs on the AsyncTask worker, and its result
 * is handed back as a Runnable through publishProgress.
 */
package com.dralato.release.net;

import android.os.AsyncTask;

/**
 * Runs the requests one after another off the main thread and answers each on the main thread.
 */
public class NetTask extends AsyncTask<Request, Runnable, Void> {
    @Override
    protected Void doInBackground(Request... requests) {
        for (final Request request : requests) {
            String body = null;
            String error = null;
            try {
                body = HttpEngine.execute(request);
            } catch (Exception e) {
                // Any exception becomes the error text, so body stays null, and one failing
                // request does not stop the ones after it.
                error = e.toString();
            }
            final String answer = body;
            final String failure = error;
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    request.deliver(answer, failure);
                }
            });
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Runnable... answers) {
        answers[0].run();
    }
}
