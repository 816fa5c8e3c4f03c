/*
 * A small stand-in for the HR portal server, written for this project from the app's calls.
 * This file: the HTTP server, path routing, the bearer token check, request bodies (JSON and
 * multipart) and the public files (photos, announcement images, documents).
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Portal {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;

    private Portal(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port), with the seed's data. */
    public static Portal start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Store store = Store.load("stubs/portal/seed.json");
        final Portal portal = new Portal(server, store);
        store.base = portal.url();
        server.createContext("/", exchange -> portal.handle(exchange));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "portal");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return portal;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** One request as the handlers see it: the caller and the body's values. */
    static class Req {
        Store.Manager me;
        JsonObject json = new JsonObject();
        final Map<String, Store.StoredFile> files = new HashMap<>();

        String s(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String req(String key) {
            String v = s(key);
            if (v == null || v.trim().isEmpty()) throw new IllegalArgumentException(key + " is required");
            return v.trim();
        }

        int i(String key) {
            return (int) Double.parseDouble(req(key));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The URI as sent: a path starting with "//" would otherwise be read as a host name.
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.startsWith("files/")) {
                Store.StoredFile f;
                synchronized (store) {
                    f = store.file(path);
                }
                if (f == null) {
                    send(ex, 404, Store.map("Message", "Not found"));
                } else {
                    ex.getResponseHeaders().set("Content-Type", f.type);
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.name + "\"");
                    sendBytes(ex, 200, f.data);
                }
                return;
            }
            Req req = new Req();
            if (!path.equalsIgnoreCase("api/Auth/LoginManager")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                synchronized (store) {
                    req.me = token == null ? null : store.caller(token);
                }
                if (req.me == null) {
                    send(ex, 422, Store.map("IsCallSuccessful", false, "Message", "Missing or unknown access token"));
                    return;
                }
            }
            try {
                readBody(ex, req);
            } catch (com.google.gson.JsonParseException e) {
                send(ex, 400, Store.map("IsCallSuccessful", false, "Message", "The request body is not JSON"));
                return;
            }
            Object answer;
            try {
                synchronized (store) {
                    answer = Calls.call(path.toLowerCase(), req, store);
                }
            } catch (IllegalArgumentException | java.time.DateTimeException | StringIndexOutOfBoundsException e) {
                answer = Store.map("IsCallSuccessful", false, "Message", e.getMessage());
            }
            if (answer == null) {
                send(ex, 404, Store.map("IsCallSuccessful", false, "Message", "No such call: " + path));
            } else {
                send(ex, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Store.map("IsCallSuccessful", false, "Message", String.valueOf(e)));
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) req.json = e.getAsJsonObject();
        }
    }

    /** Splits a multipart body at its boundary: text parts become values, file parts files. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = param(head, "name");
            String fileName = param(head, "filename");
            if (name != null) {
                if (fileName == null) {
                    req.json.addProperty(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String ct = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                    }
                    req.files.put(name, new Store.StoredFile(fileName, ct, data));
                }
            }
            pos = next;
        }
    }

    private static String param(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(ex, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
