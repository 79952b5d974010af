package com.dralato.release.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpEngine {
    public enum Method { GET, POST }

    /**
     * Runs the request and gives back the reply body. The params are form-encoded: in the body of
     * a POST, in the query of a GET. A reply code of 400 or more throws.
     */
    public static String execute(Request request) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        boolean post = request.getMethod() == Method.POST;
        String url = post || form.length() == 0 ? request.getUrl() : request.getUrl() + "?" + form;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(request.getMethod().name());
        if (post) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
