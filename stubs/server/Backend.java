// Replacement for the app's own backend, which can't be had here: a small HTTP server on the JDK
// alone. It serves the endpoints the app calls, from its own state, kept in memory, and from the
// settings in server.properties beside it. Coupons are refused and no payment is recorded.
//
// Start it on its own (from the project folder; the port is the one R.string.HOST names):
//     java stubs/server/Backend.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public static final Path SETTINGS = Paths.get("stubs/server/server.properties");

    /** The server's settings (server.properties); tests may change them while it runs. */
    public final Properties settings = new Properties();
    private final HttpServer http;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();

    /** Users by install id (android_id_install). */
    public final Map<String, User> installs = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    /** Site sessions signed in by a user's QR scan: session id to user id. */
    public final Map<String, Integer> siteSessions = new HashMap<>();
    private int lastUserId;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : portOfHost(Paths.get("src/main/res/values/strings.xml"));
        start(port);
        System.out.println("backend listening on 127.0.0.1:" + port);
    }

    /** The port that the app's HOST string names. */
    public static int portOfHost(Path stringsXml) throws IOException {
        Matcher m = Pattern.compile("name=\"HOST\"[^>]*>\\s*https?://[^:/]+:(\\d+)").matcher(new String(Files.readAllBytes(stringsXml), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no port in HOST of " + stringsXml);
        return Integer.parseInt(m.group(1));
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(SETTINGS, StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        routes.put("/api_maggi/get_user.php", this::getUser);
        routes.put("/update/maggi/version.php", this::version);
        routes.put("/api_maggi/setinfo.php", this::setInfo);
        routes.put("/api_maggi/setcupon.php", this::setCupon);
        routes.put("/api_maggi/delete_user.php", this::deleteUser);
        routes.put("/api/chat_v1/auth_site_session.php", this::authSiteSession);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Function<Request, Object> route = routes.get(ex.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        if (route == null) {
            status = 404;
            body = "{\"code\":404}".getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            synchronized (this) {
                answer = route.apply(new Request(ex));
            }
            body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- state

    public static final class User {
        public int id;
        public String install;
        public String token = "";
        public String login = "";
        public String name = "";
        /** The profile the app last sent (setinfo.php). */
        public final Map<String, String> profile = new HashMap<>();
    }

    /** The user of this install, registered on first contact. */
    User user(Request r) {
        String install = r.get("android_id_install");
        User u = installs.get(install);
        if (u == null) {
            u = new User();
            u.id = ++lastUserId;
            u.install = install;
            users.add(u);
            installs.put(install, u);
        }
        return u;
    }

    /** 1 when the request carries the token of a signed-in user. */
    static int signedIn(User u, Request r) {
        return !u.token.isEmpty() && u.token.equals(r.get("token")) ? 1 : 0;
    }

    private int setting(String name) {
        return Integer.parseInt(settings.getProperty(name, "0").trim());
    }

    // ---------------------------------------------------------------- endpoints

    /** The user's ad settings, sign-in state and coupon (get_user.php). */
    private Object getUser(Request r) {
        User u = user(r);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", 0);
        a.put("is_auth", signedIn(u, r));
        a.put("id_user", u.id);
        for (String key : new String[] {"ads", "banner_chat", "time_pause_for_full_ads", "time_change_banner_ads",
                "banner_chat_hsize", "banner_full_chat", "banner_full_osnov"}) {
            a.put(key, setting(key));
        }
        for (String key : new String[] {"id_banner_spiski_yandex", "id_spiski_full_yandex", "id_full_chat_yandex", "id_chat_banner_yandex"}) {
            a.put(key, settings.getProperty(key, ""));
        }
        if (!settings.getProperty("cupon_id", "").isEmpty()) {
            Map<String, Object> cupon = new LinkedHashMap<>();
            cupon.put("id", setting("cupon_id"));
            cupon.put("date_end", settings.getProperty("cupon_date_end"));
            a.put("cupon", cupon);
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("url", settings.getProperty("cupon_pay_url", ""));
            pay.put("click_url", settings.getProperty("cupon_pay_click_url", ""));
            a.put("pay", pay);
        }
        return a;
    }

    /** The current version for the store the app names (version.php). */
    private Object version(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code_version", setting("version_code"));
        data.put("name_version", settings.getProperty("version_name", ""));
        data.put("title", settings.getProperty("version_title", ""));
        data.put("note", settings.getProperty("version_note", ""));
        data.put("url", settings.getProperty("version_url_" + r.get("type"), ""));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", 0);
        a.put("data", data);
        return a;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", code);
        return a;
    }

    /** Keeps the profile the app sends (setinfo.php). */
    private Object setInfo(Request r) {
        User u = user(r);
        for (String key : new String[] {"day", "sex", "age", "rost", "ves", "super_ves", "this_ves", "is_pay", "timezone",
                "vers_app", "vers_android", "phone_model", "manufacturer", "JSON_PAY"}) {
            u.profile.put(key, r.get(key));
        }
        return code(0);
    }

    /** A coupon is a PRO key: every coupon is refused (setcupon.php). */
    private Object setCupon(Request r) {
        user(r);
        Map<String, Object> a = code(0);
        a.put("is_pro_cupon", 0);
        a.put("error", "invalid coupon");
        return a;
    }

    /** Forgets the user and all its data (delete_user.php). */
    private Object deleteUser(Request r) {
        User u = user(r);
        users.remove(u);
        installs.values().remove(u);
        siteSessions.values().removeIf(id -> id == u.id);
        return code(0);
    }

    /** Signs the site's session in for the user who scanned its QR code (auth_site_session.php). */
    private Object authSiteSession(Request r) {
        if (r.get("session_id").isEmpty()) return code(1);
        siteSessions.put(r.get("session_id"), user(r).id);
        return code(0);
    }

    // ---------------------------------------------------------------- HTTP and JSON

    /** A request's query and form fields. */
    static final class Request {
        final Map<String, String> fields = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.put(name, value);
            }
        }

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    static final class Json {
        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        private static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    string(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object item : (List<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(item, sb);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else {
                string(o.toString(), sb);
            }
        }

        private static void string(String s, StringBuilder sb) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
