// Shop server stand-in (not the real mall server): HTTP front and Qiniu form upload.
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a loopback HTTP server over a JSON store built from a seed file. Query and urlencoded body
 * fields, the session cookie and the devid header go to Shop.call, and the server returns its
 * JSON, or a 404 when it gives null. A multipart request to the root path goes to upload instead,
 * which splits the body on the boundary and answers with a Qiniu-style key and hash.
 */
public class ShopServer {
    private final HttpServer http;
    private final Shop shop;

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    public static ShopServer start(int port) {
        try {
            String seed = System.getProperty("mkshop.seed", "stubs/server/seed.json");
            Shop shop = new Shop(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ShopServer s = new ShopServer(http, shop);
            http.createContext("/", s::handle);
            http.start();
            System.out.println("商城服务替身: http://127.0.0.1:" + s.port() + "/");
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (any type), or null. */
    public static String lastCode(String phone) {
        return Shop.CODES.get(phone);
    }

    /** The live store (seed tables as changed by the calls). */
    public JsonObject state() {
        return shop.db;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/{2,}", "/");
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (ct != null && ct.startsWith("multipart/form-data") && path.equals("/")) {
                ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
                send(ex, 200, "application/json; charset=utf-8", upload(body, ct).getBytes(StandardCharsets.UTF_8));
            } else {
                if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                    q.putAll(params(new String(body, StandardCharsets.UTF_8)));
                }
                Shop.Req r = new Shop.Req(q, cookie(ex.getRequestHeaders().getFirst("Cookie")), ex.getRequestHeaders().getFirst("devid"));
                String json = shop.call(path, r);
                if (json == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (r.setCookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", Shop.COOKIE + "=" + r.setCookie + "; Path=/; Max-Age=31536000");
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(Shop.COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw != null && !raw.isEmpty()) {
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                m.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Qiniu form upload: fields token, key (optional), file. Answers {key, hash}. */
    private String upload(byte[] body, String ct) {
        byte[] b = ("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int pos = indexOf(body, b, 0);
        while (pos >= 0 && pos + b.length + 1 < body.length && body[pos + b.length] != '-') {
            int hdrEnd = indexOf(body, crlf2, pos);
            int next = indexOf(body, b, hdrEnd + 4);
            Matcher m = name.matcher(new String(body, pos, hdrEnd - pos, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, hdrEnd + 4, next - 2));
            }
            pos = next;
        }
        // Only checks that a token part is present, while Qiniu verifies the upload token and
        // rejects a bad one; the hash below is an MD5 hex of the file, unlike the etag Qiniu
        // returns.
        if (parts.get("token") == null || parts.get("file") == null) {
            return "{\"error\":\"缺少token或文件\"}";
        }
        byte[] file = parts.get("file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                : "up/" + Shop.md5(System.nanoTime() + ":" + file.length).substring(0, 16) + (file.length > 1 && file[0] == (byte) 0xff ? ".jpg" : ".png");
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", Shop.md5(new String(file, StandardCharsets.ISO_8859_1)));
        return o.toString();
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
