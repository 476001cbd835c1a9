package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Aliyun OSS object storage (test and start-command use only), kept in Store.objects
 * by key. The OSS SDK, given the stand-in's IP endpoint, names objects path style:
 * /&lt;bucket&gt;/&lt;key&gt;. PUT stores the body; with an x-oss-callback header (base64 JSON
 * callbackUrl, callbackBody, callbackBodyType) it then POSTs the callback body, its ${...} variables
 * filled, to callbackUrl and answers with the callback's reply, or 203 CallbackFailed, as OSS does.
 * GET answers a stored object, also under /oss/&lt;key&gt; (the app's media base URL). Request
 * signatures are not checked.
 */
final class ObjectStorage {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)}");

    private ObjectStorage() {
    }

    static void handle(HttpExchange exchange, Store store) throws IOException {
        // /<bucket>/<key>, or /oss/<key>
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String bucket = slash < 0 || path.startsWith("/oss/") ? "" : path.substring(1, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        byte[] reply = null;
        int status = 404;
        if ("PUT".equals(exchange.getRequestMethod()) && !bucket.isEmpty() && !key.isEmpty()) {
            byte[] body = BackendServer.readBody(exchange.getRequestBody());
            synchronized (store) {
                // Objects are keyed by key alone, so unlike OSS, where each bucket has its own
                // keys, the same key PUT to two buckets is one object here.
                store.objects.put(key, body);
            }
            String etag = md5(body);
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            status = 200;
            String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
            if (callback != null) {
                Map<String, String> variables = new HashMap<>();
                variables.put("bucket", bucket);
                variables.put("object", key);
                variables.put("etag", etag);
                variables.put("size", String.valueOf(body.length));
                String mimeType = exchange.getRequestHeaders().getFirst("Content-Type");
                variables.put("mimeType", mimeType == null ? "" : mimeType);
                String custom = exchange.getRequestHeaders().getFirst("x-oss-callback-var");
                if (custom != null) {
                    for (Map.Entry<String, Object> var : decode(custom).entrySet()) {
                        variables.put(var.getKey(), String.valueOf(var.getValue()));
                    }
                }
                // The callback is POSTed unsigned, without the Authorization and x-oss-pub-key-url
                // headers that OSS adds, and any callbackHost in the callback JSON is ignored.
                HttpURLConnection call = runCallback(decode(callback), variables);
                try {
                    if (call.getResponseCode() == 200) {
                        // Unlike OSS, which requires the callback server to answer JSON, this stub
                        // passes any 200 body through as the PUT reply.
                        reply = BackendServer.readBody(call.getInputStream());
                        exchange.getResponseHeaders().set("Content-Type", "application/json");
                    } else {
                        status = 203;
                        reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>CallbackFailed</Code><Message>"
                                + "The callback answered HTTP " + call.getResponseCode() + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
                        exchange.getResponseHeaders().set("Content-Type", "application/xml");
                    }
                } finally {
                    call.disconnect();
                }
            }
        } else if ("GET".equals(exchange.getRequestMethod())) {
            synchronized (store) {
                reply = store.objects.get(key);
            }
            // A missing object gives 404 with an empty body here, whereas OSS answers with an XML
            // NoSuchKey error.
            status = reply == null ? 404 : 200;
        }
        exchange.sendResponseHeaders(status, reply == null ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply != null) {
                out.write(reply);
            }
        }
    }

    /** POSTs the callback body, variables filled, to the (first) callback URL. */
    private static HttpURLConnection runCallback(JSONObject callback, Map<String, String> variables) throws IOException {
        Matcher matcher = VARIABLE.matcher(callback.getString("callbackBody"));
        StringBuffer body = new StringBuffer();
        while (matcher.find()) {
            String value = variables.get(matcher.group(1));
            matcher.appendReplacement(body, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(body);
        String type = callback.getString("callbackBodyType");
        // OSS moves on to the next ;-separated URL when one fails, but this stub only ever calls
        // the first.
        HttpURLConnection call = (HttpURLConnection) new URL(callback.getString("callbackUrl").split(";")[0]).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", type == null ? "application/x-www-form-urlencoded" : type);
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return call;
    }

    private static JSONObject decode(String base64Json) {
        return JSON.parseObject(new String(Base64.getDecoder().decode(base64Json), StandardCharsets.UTF_8));
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
