// Stand-in for the release server (Url.BASE_URL) and the sign server (api.example): not the real
// servers. It listens on 127.0.0.1 on a free port, start() points this JVM's HTTP proxy at it, and
// it answers each POST by its path, computed from the posted form.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class StandInServer {
    private final HttpServer server;

    public static StandInServer start() throws IOException {
        StandInServer stub = new StandInServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new TreeMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                byte[] body = answer(exchange.getRequestURI().getPath(), form).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String answer(String path, Map<String, String> form) {
        try {
            JSONObject json = new JSONObject();
            if (path.contains("/api/sign/")) {
                boolean ok = !empty(form.get("uid")) && !form.getOrDefault("amount", "0").matches("0*");
                json.put("success", ok);
                if (ok) {
                    json.put("data", new JSONObject().put("sign", Integer.toHexString(form.toString().hashCode())));
                }
                return json.toString();
            }
            String field = path.endsWith("/360/session") ? "access_token" : path.endsWith("/token") ? "userid"
                    : path.endsWith("/order") ? "money" : null;
            if (field == null || empty(form.get(field))) {
                return json.put("code", 1).put("msg", field == null ? "no such path " + path : "no " + field).toString();
            }
            json.put("code", 0);
            if (field.equals("access_token")) {
                json.put("userid", "360_" + form.get(field));
            } else if (field.equals("userid")) {
                json.put("pid", "pid_" + form.get(field)).put("sessionId", UUID.randomUUID().toString());
            } else {
                json.put("orderId", "YY" + form.get("cpOrderId"));
            }
            return json.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
