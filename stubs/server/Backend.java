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
    private int lastRowId;
    public final List<Post> posts = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** Images kept for the chat, served at /chat_images/name. */
    public final Map<String, byte[]> images = new HashMap<>();
    private int lastPostId;
    private int lastMessageId;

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
        routes.put("/api_maggi/set_pay_email.php", this::setPayByEmail);
        routes.put("/api/chat_v1/auth_site_session.php", this::authSiteSession);
        routes.put("/api_maggi/auth.php", this::auth);
        routes.put("/api_maggi/get_settings.php", this::getSettings);
        routes.put("/api_maggi/get_meals.php", this::getMeals);
        routes.put("/api_maggi/synch.php", this::synch);
        routes.put("/api/chat_v1/auth.php", this::chatAuth);
        routes.put("/api/chat_v1/get_list_posts.php", this::listPosts);
        routes.put("/api/chat_v1/add_post.php", this::addPost);
        routes.put("/api/chat_v1/edit_post.php", this::editPost);
        routes.put("/api/chat_v1/del_post.php", this::delPost);
        routes.put("/api/chat_v1/set_status.php", this::setStatus);
        routes.put("/api/chat_v1/get_list_chat.php", this::listChat);
        routes.put("/api/chat_v1/add_chat.php", this::addChat);
        routes.put("/api/chat_v1/setphoto.php", this::setPhoto);
        routes.put("/api/chat_v1/edit_chat.php", this::editChat);
        routes.put("/api/chat_v1/del_chat.php", this::delChat);
        routes.put("/api/chat_v1/set_like.php", this::setLike);
        routes.put("/api/chat_v1/set_fav.php", this::setFav);
        routes.put("/api/chat_v1/set_point.php", r -> setPoint(r, ""));
        routes.put("/api/chat_v1/set_point_maggi.php", r -> setPoint(r, "maggi"));
        routes.put("/api/chat_v1/set_point_sport.php", r -> setPoint(r, "sport"));
        routes.put("/api/chat_v1/get_list_user_likes.php", r -> userList(r, "likes"));
        routes.put("/api/chat_v1/get_list_user_fav.php", r -> userList(r, "favs"));
        routes.put("/api/chat_v1/get_list_user_show_chat.php", r -> userList(r, "views"));
        routes.put("/api/chat_v1/get_list_user_points.php", this::pointsList);
        routes.put("/api/chat_v1/get_notyf_chat.php", this::newMessages);
        routes.put("/api/chat_v1/get_notyf_me_chat.php", this::aboutMe);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/chat_images/", this::image);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void image(HttpExchange ex) throws IOException {
        byte[] body;
        synchronized (this) {
            body = images.get(ex.getRequestURI().getPath().substring("/chat_images/".length()));
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, 200, "image/png", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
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
            try {
                synchronized (this) {
                    answer = route.apply(new Request(ex));
                }
            } catch (RuntimeException e) {
                status = 500;
                answer = code(500);
            }
            body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, "application/json; charset=utf-8", body);
    }

    // ---------------------------------------------------------------- state

    public static final class User {
        public int id;
        public String login = "";
        public String name = "";
        public String avatar = "";
        /** The device tokens of its signed-in installs. */
        public final java.util.Set<String> tokens = new java.util.HashSet<>();
        /** The profile the app last sent (setinfo.php). */
        public final Map<String, String> profile = new HashMap<>();
        /** Chat: shown name and city, rights, push tokens. */
        public String city = "";
        public boolean admin;
        public boolean moderator;
        public String pushId = "";
        /** Synced tables (meals, dnevnik) and their versions. */
        public final Map<String, List<Row>> tables = new HashMap<>();
        public final Map<String, Integer> versions = new HashMap<>();

        List<Row> table(String name) {
            return tables.computeIfAbsent(name, k -> new ArrayList<>());
        }

        int version(String name) {
            return versions.getOrDefault(name, 0);
        }
    }

    /** A chat topic. */
    public static final class Post {
        public int id;
        public int authorId;
        public String title = "";
        public String msg = "";
        public boolean pro;
        public String dt = "";
        public boolean deleted;
        /** Users who turned this topic's notifications off. */
        public final java.util.Set<Integer> muted = new java.util.HashSet<>();
    }

    /** A chat message, with who liked, kept, saw and rated it. */
    public static final class Message {
        public int id;
        public int postId;
        public int userId;
        public int tip = 1;
        public String msg = "";
        public String dt = "";
        public String img = "";
        public String imgMin = "";
        public int parentId;
        public int parentUserId;
        public String parentMsg = "";
        public boolean edited;
        public boolean deleted;
        public final java.util.Set<Integer> likes = new java.util.HashSet<>();
        public final java.util.Set<Integer> favs = new java.util.HashSet<>();
        public final java.util.Set<Integer> views = new java.util.HashSet<>();
        /** Points by kind ("", "maggi", "sport"): who gave one. */
        public final Map<String, java.util.Set<Integer>> points = new HashMap<>();
    }

    /** What a user is told by push: a new message in a topic, a reply to them, a like of theirs. */
    public static final class Notice {
        public int userId;
        public int actorId;
        public int messageId;
        public String type;
        public boolean seen;
    }

    /** A synced row: its server id, its version and its fields. */
    public static final class Row {
        public int id;
        public int version;
        public final Map<String, Object> fields = new HashMap<>();
    }

    /** The user of this install, registered on first contact. */
    User user(Request r) {
        String install = r.get("android_id_install");
        User u = installs.get(install);
        if (u == null) {
            u = newUser();
            installs.put(install, u);
        }
        return u;
    }

    private User newUser() {
        User u = new User();
        u.id = ++lastUserId;
        users.add(u);
        return u;
    }

    /** 1 when the request carries one of the user's device tokens. */
    static int signedIn(User u, Request r) {
        return u.tokens.contains(r.get("token")) ? 1 : 0;
    }

    /** is_auth: 1 when the user has a Google account (set by auth.php) and the token is its own. */
    static int isAuth(User u, Request r) {
        return u.login.isEmpty() ? 0 : signedIn(u, r);
    }

    private int setting(String name) {
        return Integer.parseInt(settings.getProperty(name, "0").trim());
    }

    // ---------------------------------------------------------------- endpoints

    /** The user's ad settings, sign-in state and coupon (get_user.php). */
    private Object getUser(Request r) {
        User u = user(r);
        Map<String, Object> a = code(0);
        a.put("is_auth", isAuth(u, r));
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
            String end = settings.getProperty("cupon_date_end", "");
            // a code without end sends no date
            if (!end.isEmpty()) cupon.put("date_end", end);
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
        Map<String, Object> a = code(0);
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

    /** Store purchases reported for an e-mail's account: no payment is recorded (set_pay_email.php). */
    private Object setPayByEmail(Request r) {
        Map<String, Object> a = code(1);
        a.put("error", "no payment recorded");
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

    /**
     * Google sign-in (GET_AUTH): the id token is a JWT whose claims name the account (email,
     * name); the account's user, or for a new account the install's own, takes this install and
     * gets a new device token.
     */
    private Object auth(Request r) {
        Map<?, ?> claims;
        try {
            String[] parts = r.get("token").split("\\.");
            claims = (Map<?, ?>) Json.parse(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return code(1);
        }
        String login = String.valueOf(claims.get("email"));
        User u = null;
        for (User each : users) {
            if (each.login.equals(login)) u = each;
        }
        if (u == null) {
            // A new account takes over the install's own user, with its rows and versions.
            u = installs.get(r.get("android_id_install"));
            if (u == null || !u.login.isEmpty()) u = newUser();
            u.login = login;
            if (u.name.isEmpty()) u.name = claims.get("name") == null ? login : String.valueOf(claims.get("name"));
            u.avatar = "avatars/" + u.id + ".png";
        }
        installs.put(r.get("android_id_install"), u);
        String token = java.util.UUID.randomUUID().toString();
        u.tokens.add(token);
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("token", token);
        Map<String, Object> a = code(0);
        a.put("id_user", u.id);
        a.put("my_name", u.name);
        a.put("login", u.login);
        a.put("img_path", u.avatar);
        a.put("device", device);
        return a;
    }

    /** The sign-in state, the settings and the versions of the synced tables (GET_SETTINGS). */
    private Object getSettings(Request r) {
        User u = user(r);
        Map<String, Object> a = code(0);
        a.put("is_auth", isAuth(u, r));
        List<Object> data = new ArrayList<>();
        Map<String, Object> prod = new LinkedHashMap<>();
        prod.put("id", 1);
        prod.put("name", "prod");
        prod.put("value", "");
        prod.put("version", u.version("meals"));
        data.add(prod);
        a.put("data", data);
        List<Object> versions = new ArrayList<>();
        String[] tables = {"meals", "dnevnik"};
        for (int i = 0; i < tables.length; i++) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("name", tables[i]);
            v.put("version", u.version(tables[i]));
            v.put("sort", i + 1);
            versions.add(v);
        }
        a.put("data_version", versions);
        Map<String, Object> reklama = new LinkedHashMap<>();
        reklama.put("type", settings.getProperty("reklama_type", ""));
        reklama.put("url", settings.getProperty("reklama_url", ""));
        reklama.put("click_url", settings.getProperty("reklama_click_url", ""));
        a.put("reklama", reklama);
        return a;
    }

    /** The user's meals (GET_PROD). */
    private Object getMeals(Request r) {
        User u = user(r);
        List<Object> meals = new ArrayList<>();
        for (Row row : u.table("meals")) meals.add(answer("meals", row, 3));
        Map<String, Object> a = code(0);
        a.put("meals", meals);
        return a;
    }

    private static final String[] MEAL_FIELDS = {"name", "del", "sort", "tip", "time_vib", "date_create"};
    private static final String[] DIARY_FIELDS = {"is_apply", "id_meals", "id_prod", "del", "date", "date_create", "name", "gr", "b", "g", "u", "kkal", "tip"};

    /** A row as the app reads it, with the empty value of each field the server has not got. */
    private static Map<String, Object> answer(String table, Row row, int tipEdit) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("tip_edit", tipEdit);
        a.put("id", row.id);
        a.put("id_out", row.id);
        a.put("version_out", row.version);
        for (String f : table.equals("meals") ? MEAL_FIELDS : DIARY_FIELDS) {
            Object v = row.fields.get(f);
            if (v == null && !f.equals("id_meals")) {
                v = f.equals("tip") ? 1 : f.matches("name|time_vib|date|date_create") ? "" : 0;
            }
            a.put(f, v);
        }
        return a;
    }

    /**
     * Sync of one table (GET_SYNCH): takes the app's new rows (tip_edit 1) and edits (tip_edit 2),
     * each with a new version, and answers them with the rows changed elsewhere since the app's
     * version (tip_edit 3) and the table's new version.
     */
    private Object synch(Request r) {
        User u = user(r);
        if (signedIn(u, r) == 0) return code(2);
        Map<?, ?> json = (Map<?, ?>) Json.parse(r.get("json_string"));
        String table = String.valueOf(json.get("table"));
        if (!table.equals("meals") && !table.equals("dnevnik")) return code(1);
        int known = ((Number) json.get("version")).intValue();
        List<Row> rows = u.table(table);
        List<Object> data = new ArrayList<>();
        java.util.Set<Row> sent = new java.util.HashSet<>();
        Object list = json.get(table);
        for (Object o : list instanceof List ? (List<?>) list : new ArrayList<>()) {
            Map<?, ?> in = (Map<?, ?>) o;
            int tipEdit = ((Number) in.get("tip_edit")).intValue();
            int idOut = ((Number) in.get("id_out")).intValue();
            Row row = null;
            for (Row each : rows) {
                if (each.id == idOut) row = each;
            }
            if (row == null) {
                row = new Row();
                row.id = ++lastRowId;
                rows.add(row);
            }
            for (Map.Entry<?, ?> e : in.entrySet()) {
                String key = String.valueOf(e.getKey());
                if (!key.matches("lang|id|id_out|version_out|tip_edit")) row.fields.put(key, e.getValue());
            }
            u.versions.put(table, u.version(table) + 1);
            row.version = u.version(table);
            sent.add(row);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("tip_edit", tipEdit);
            if (tipEdit == 1) a.put("id", in.get("id"));
            a.put("id_out", row.id);
            a.put("version_out", row.version);
            data.add(a);
        }
        for (Row row : rows) {
            if (row.version > known && !sent.contains(row)) data.add(answer(table, row, 3));
        }
        Map<String, Object> a = code(0);
        a.put("data", data);
        a.put("new_version", u.version(table));
        return a;
    }

    // ---------------------------------------------------------------- chat

    /** The chat's user: the install's user when the request carries one of its device tokens. */
    private User member(Request r) {
        User u = installs.get(r.get("android_id_install"));
        return u != null && u.tokens.contains(r.get("token")) ? u : null;
    }

    private static Map<String, Object> refused() {
        Map<String, Object> a = code(1);
        a.put("error", "not signed in");
        return a;
    }

    private String nameOf(User u) {
        return u.name.isEmpty() ? "Участник " + u.id : u.name;
    }

    private User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    private Post post(int id) {
        for (Post p : posts) if (p.id == id && !p.deleted) return p;
        return null;
    }

    private Message message(int id) {
        for (Message m : messages) if (m.id == id && !m.deleted) return m;
        return null;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm").format(new java.util.Date());
    }

    /** Chat sign-in of an install (chat auth.php): its user gets a device token. */
    private Object chatAuth(Request r) {
        User u = user(r);
        String token = r.get("token");
        if (!u.tokens.contains(token)) {
            token = java.util.UUID.randomUUID().toString();
            u.tokens.add(token);
        }
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("token", token);
        Map<String, Object> a = code(0);
        a.put("is_auth", u.login.isEmpty() ? 0 : 1);
        a.put("id_user", u.id);
        a.put("id_id", u.id);
        a.put("my_name", nameOf(u));
        a.put("login", u.login);
        a.put("img_path", u.avatar);
        a.put("is_add_post", 1);
        a.put("is_admin", u.admin ? 1 : 0);
        a.put("is_moderator", u.moderator ? 1 : 0);
        a.put("device", device);
        return a;
    }

    private int unseen(User u, Post p) {
        int n = 0;
        for (Message m : messages) {
            if (m.postId == p.id && !m.deleted && m.userId != u.id && !m.views.contains(u.id)) n++;
        }
        return n;
    }

    /** The topics, each with its own text and the user's unseen count (get_list_posts.php). */
    private Object listPosts(Request r) {
        User u = member(r);
        if (u == null) return refused();
        if (!r.get("push_id").isEmpty()) u.pushId = r.get("push_id");
        if (!r.get("huawei_push_id").isEmpty()) u.pushId = r.get("huawei_push_id");
        List<Object> data = new ArrayList<>();
        for (Post p : posts) {
            if (p.deleted) continue;
            User author = userById(p.authorId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", p.id);
            d.put("dt", p.dt);
            d.put("del", 0);
            d.put("title", p.title);
            d.put("msg", p.msg);
            d.put("id_user", p.authorId);
            d.put("name", author == null ? "" : nameOf(author));
            d.put("img_path", "");
            d.put("is_pro", p.pro ? 1 : 0);
            d.put("enabled", p.muted.contains(u.id) ? 0 : 1);
            d.put("col_new_msg", unseen(u, p));
            d.put("is_secret_chat", 0);
            d.put("is_edit_user_moderator", mayChange(u, p));
            data.add(d);
        }
        Map<String, Object> a = code(0);
        a.put("is_add_post", settings.getProperty("chat_add_post", "1").equals("1") || u.admin || u.moderator ? 1 : 0);
        a.put("is_admin", u.admin ? 1 : 0);
        a.put("is_moderator", u.moderator ? 1 : 0);
        a.put("my_name", nameOf(u));
        a.put("my_city", u.city);
        a.put("cnt_points", 0);
        a.put("bottom_text", "");
        a.put("is_show_ves", false);
        a.put("is_show_rost", false);
        a.put("data", data);
        return a;
    }

    /** A topic is changed by its author, an admin or a moderator. */
    private static boolean mayChange(User u, Post p) {
        return p.authorId == u.id || u.admin || u.moderator;
    }

    private Object addPost(Request r) {
        User u = member(r);
        if (u == null) return refused();
        if (r.get("title").trim().isEmpty()) return code(2);
        Post p = new Post();
        p.id = ++lastPostId;
        p.authorId = u.id;
        p.title = r.get("title");
        p.msg = r.get("msg");
        p.pro = r.get("is_pro").equals("true");
        p.dt = now();
        posts.add(p);
        return code(0);
    }

    private Object editPost(Request r) {
        User u = member(r);
        Post p = post(r.getInt("id"));
        if (u == null || p == null || !mayChange(u, p)) return refused();
        if (r.get("title").trim().isEmpty()) return code(2);
        p.title = r.get("title");
        p.msg = r.get("msg");
        p.pro = r.get("is_pro").equals("true");
        return code(0);
    }

    private Object delPost(Request r) {
        User u = member(r);
        Post p = post(r.getInt("id_post"));
        if (u == null || p == null || !mayChange(u, p)) return refused();
        p.deleted = true;
        return code(0);
    }

    /** Turns a topic's notifications on (status 1) or off for the user (set_status.php). */
    private Object setStatus(Request r) {
        User u = member(r);
        Post p = post(r.getInt("id_post"));
        if (u == null || p == null) return refused();
        if (r.getInt("status") == 1) p.muted.remove(u.id); else p.muted.add(u.id);
        return code(0);
    }

    private int points(int authorId, Integer postId, String kind) {
        int n = 0;
        for (Message m : messages) {
            if (m.userId == authorId && !m.deleted && (postId == null || m.postId == postId)) {
                n += m.points.getOrDefault(kind, java.util.Collections.emptySet()).size();
            }
        }
        return n;
    }

    private int rating(int authorId) {
        int n = 0;
        for (Message m : messages) if (m.userId == authorId && !m.deleted) n += m.likes.size();
        return n;
    }

    /** A message as the reader sees it (ObjChat). */
    private Map<String, Object> chatMessage(Message m, User reader) {
        User author = userById(m.userId);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", m.id);
        c.put("id_user", m.userId);
        c.put("id_id", String.valueOf(m.userId));
        c.put("name", author == null ? "" : nameOf(author));
        c.put("city", author == null ? "" : author.city);
        c.put("img_path", author == null ? "" : author.avatar);
        c.put("msg", m.msg);
        c.put("dt", m.dt);
        c.put("tip", m.tip);
        c.put("img", m.img);
        c.put("img_chat", m.img);
        c.put("img_chat_min", m.imgMin);
        c.put("img_chat_json", "[]");
        c.put("img_chat_min_json", "[]");
        c.put("ext_file", "");
        c.put("image_hash", "");
        c.put("is_owner", m.userId == reader.id);
        c.put("is_admin", author != null && author.admin ? 1 : 0);
        c.put("is_moderator", author != null && author.moderator ? 1 : 0);
        c.put("is_ban", 0);
        c.put("is_edit", m.edited);
        c.put("id_parent", m.parentId);
        c.put("id_user_parent", m.parentUserId);
        c.put("msg_parent", m.parentMsg);
        User parent = userById(m.parentUserId);
        c.put("name_parent", parent == null ? "" : nameOf(parent));
        int replies = 0;
        for (Message o : messages) if (o.parentId == m.id && !o.deleted) replies++;
        c.put("cnt_reply", replies);
        c.put("is_like", m.likes.contains(reader.id));
        c.put("cnt_like", m.likes.size());
        c.put("cnt_rating", rating(m.userId));
        c.put("is_favorite", m.favs.contains(reader.id));
        c.put("cnt_favorite", m.favs.size());
        c.put("is_favorites_admin", 0);
        c.put("is_info_favorites", 0);
        c.put("is_private_chat", false);
        String[][] kinds = {{"", "is_point", "cnt_point", "cnt_point_all"}, {"maggi", "is_point_maggi", "cnt_point_maggi", "cnt_point_maggi_all"},
                {"sport", "is_point_sport", "cnt_point_sport", "cnt_point_sport_all"}};
        for (String[] k : kinds) {
            c.put(k[1], m.points.getOrDefault(k[0], java.util.Collections.emptySet()).contains(reader.id));
            c.put(k[2], points(m.userId, m.postId, k[0]));
            c.put(k[3], points(m.userId, null, k[0]));
        }
        Map<String, String> profile = author == null ? new HashMap<>() : author.profile;
        c.put("day", parseInt(profile.get("day")));
        c.put("age", parseInt(profile.get("age")));
        c.put("rost", (int) parseDouble(profile.get("rost")));
        c.put("ves", profile.getOrDefault("ves", ""));
        c.put("super_ves", profile.getOrDefault("super_ves", ""));
        c.put("this_ves", profile.getOrDefault("this_ves", ""));
        c.put("is_show_ves", false);
        c.put("is_show_rost", false);
        c.put("is_pay", parseInt(profile.get("is_pay")));
        c.put("is_pay_sch", 0);
        c.put("is_pay_maggi", 0);
        c.put("this_month", 0);
        c.put("last_month", 0);
        return c;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A topic's messages, 20 a page, oldest first: the newest page, or the page before first_id;
     * with fav_id_user only that user's messages, with fav 1 only the reader's favourites
     * (get_list_chat.php). What the reader is given counts as seen.
     */
    private Object listChat(Request r) {
        User u = member(r);
        if (u == null) return new ArrayList<>();
        int firstId = r.getInt("first_id");
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.deleted || m.postId != r.getInt("id_post")) continue;
            if (firstId > 0 && m.id >= firstId) continue;
            if (r.getInt("fav_id_user") > 0 && m.userId != r.getInt("fav_id_user")) continue;
            if (r.getInt("fav") == 1 && !m.favs.contains(u.id)) continue;
            if (!r.get("fav_search").isEmpty() && !m.msg.toLowerCase().contains(r.get("fav_search").toLowerCase())) continue;
            found.add(m);
        }
        List<Object> page = new ArrayList<>();
        for (Message m : found.subList(Math.max(0, found.size() - 20), found.size())) {
            m.views.add(u.id);
            for (Notice n : notices) if (n.userId == u.id && n.messageId == m.id) n.seen = true;
            page.add(chatMessage(m, u));
        }
        return page;
    }

    private void notify(int userId, int actorId, Message m, String type) {
        Notice n = new Notice();
        n.userId = userId;
        n.actorId = actorId;
        n.messageId = m.id;
        n.type = type;
        notices.add(n);
    }

    /** A new message; the topic's other readers, and the author it answers, are told (add_chat.php). */
    private Object addChat(Request r) {
        User u = member(r);
        Post p = post(r.getInt("id_post"));
        if (u == null || p == null) return refused();
        Message m = new Message();
        m.id = ++lastMessageId;
        m.postId = p.id;
        m.userId = u.id;
        m.msg = r.get("msg");
        m.dt = now();
        m.parentId = r.getInt("id_parent");
        m.parentUserId = r.getInt("id_user_parent");
        m.parentMsg = r.get("msg_parent");
        m.views.add(u.id);
        messages.add(m);
        java.util.Set<Integer> readers = new java.util.HashSet<>();
        readers.add(p.authorId);
        for (Message o : messages) if (o.postId == p.id) readers.add(o.userId);
        readers.remove(u.id);
        for (int reader : readers) {
            if (reader == m.parentUserId) notify(reader, u.id, m, "me_msg");
            else if (!p.muted.contains(reader)) notify(reader, u.id, m, "new_msg");
        }
        return code(0);
    }

    /**
     * A message with a photo (setphoto.php): sent as a text message is, then the picture and a
     * copy at most 200 px wide are kept under /chat_images/.
     */
    private Object setPhoto(Request r) {
        byte[] file = r.files.get("file");
        java.awt.image.BufferedImage picture = null;
        try {
            if (file != null) picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
        } catch (IOException e) {
            // not a picture: refused below
        }
        if (member(r) == null || post(r.getInt("id_post")) == null || picture == null) return refused();
        addChat(r);
        Message m = messages.get(messages.size() - 1);
        int w = Math.min(200, picture.getWidth());
        java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(w, Math.max(1, picture.getHeight() * w / picture.getWidth()), java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = small.createGraphics();
        g.drawImage(picture, 0, 0, small.getWidth(), small.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(small, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        String at = "http://127.0.0.1:" + http.getAddress().getPort() + "/chat_images/photo" + m.id;
        images.put("photo" + m.id, file);
        images.put("photo" + m.id + "_min.png", out.toByteArray());
        m.tip = 2;
        m.img = at;
        m.imgMin = at + "_min.png";
        return code(0);
    }

    private Object editChat(Request r) {
        User u = member(r);
        Message m = message(r.getInt("id_chat"));
        if (u == null || m == null || m.userId != u.id) return refused();
        m.msg = r.get("msg");
        m.edited = true;
        return code(0);
    }

    private Object delChat(Request r) {
        User u = member(r);
        Message m = message(r.getInt("id_chat"));
        if (u == null || m == null || !(m.userId == u.id || u.admin || u.moderator)) return refused();
        m.deleted = true;
        return code(0);
    }

    /** Likes (tip 1) or unlikes a message; a like tells its author (set_like.php). */
    private Object setLike(Request r) {
        User u = member(r);
        Message m = message(r.getInt("id_chat"));
        if (u == null || m == null) return refused();
        if (r.getInt("tip") == 1) {
            if (m.likes.add(u.id) && m.userId != u.id) notify(m.userId, u.id, m, "me_like");
        } else {
            m.likes.remove(u.id);
        }
        Map<String, Object> a = code(0);
        a.put("is_like", m.likes.contains(u.id));
        a.put("cnt_lik", m.likes.size());
        a.put("cnt_rat", rating(m.userId));
        return a;
    }

    private Object setFav(Request r) {
        User u = member(r);
        Message m = message(r.getInt("id_chat"));
        if (u == null || m == null) return refused();
        if (r.getInt("tip") == 1) m.favs.add(u.id); else m.favs.remove(u.id);
        Map<String, Object> a = code(0);
        a.put("is_fav", m.favs.contains(u.id));
        a.put("cnt_fav", m.favs.size());
        return a;
    }

    /** An admin's or moderator's point to a message, of one kind (set_point*.php). */
    private Object setPoint(Request r, String kind) {
        User u = member(r);
        Message m = message(r.getInt("id_chat"));
        if (u == null || m == null || !(u.admin || u.moderator)) return refused();
        java.util.Set<Integer> givers = m.points.computeIfAbsent(kind, k -> new java.util.HashSet<>());
        if (r.getInt("tip") == 1) givers.add(u.id); else givers.remove(u.id);
        Map<String, Object> a = code(0);
        a.put("is_point", givers.contains(u.id));
        a.put("cnt_point", points(m.userId, m.postId, kind));
        a.put("cnt_point_all", points(m.userId, null, kind));
        return a;
    }

    private Map<String, Object> person(User u, int place) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pornom", place);
        d.put("id", u.id);
        d.put("id_id", u.id);
        d.put("name", nameOf(u));
        d.put("city", u.city);
        d.put("img_path", u.avatar);
        d.put("cnt_point", 0);
        d.put("cnt_point_all", 0);
        return d;
    }

    /** Who liked, kept or saw a message (get_list_user_likes/fav/show_chat.php). */
    private Object userList(Request r, String which) {
        User u = member(r);
        Message m = message(r.getInt("id_chat"));
        if (u == null || m == null) return refused();
        java.util.Set<Integer> ids = which.equals("likes") ? m.likes : which.equals("favs") ? m.favs : m.views;
        List<Object> data = new ArrayList<>();
        for (int id : new java.util.TreeSet<>(ids)) data.add(person(userById(id), data.size() + 1));
        Map<String, Object> a = code(0);
        a.put("data", data);
        return a;
    }

    /** The topic's members ranked by the points they received in it (get_list_user_points.php). */
    private Object pointsList(Request r) {
        User u = member(r);
        if (u == null) return refused();
        int postId = r.getInt("id_post");
        java.util.Set<Integer> writers = new java.util.LinkedHashSet<>();
        for (Message m : messages) if (m.postId == postId && !m.deleted) writers.add(m.userId);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int id : writers) {
            Map<String, Object> d = person(userById(id), 0);
            d.put("cnt_point", points(id, postId, ""));
            d.put("cnt_point_all", points(id, null, ""));
            data.add(d);
        }
        data.sort((a, b) -> (Integer) b.get("cnt_point") - (Integer) a.get("cnt_point"));
        for (int i = 0; i < data.size(); i++) data.get(i).put("pornom", i + 1);
        Map<String, Object> a = code(0);
        a.put("data", data);
        return a;
    }

    /** What a notice shows: who, in which topic, what (ObjNotyfs / ObjMeMsg). */
    private Map<String, Object> notice(Notice n, User reader) {
        Message m = message(n.messageId);
        Post p = m == null ? null : post(m.postId);
        User actor = userById(n.actorId);
        Map<String, Object> a = code(0);
        a.put("id_chat", n.messageId);
        a.put("name", actor == null ? "" : nameOf(actor));
        a.put("title", p == null ? "" : p.title);
        a.put("msg", m == null ? "" : m.msg);
        a.put("id_post", p == null ? 0 : p.id);
        a.put("post_msg", p == null ? "" : p.msg);
        a.put("is_admin", reader.admin ? 1 : 0);
        a.put("is_moderator", reader.moderator ? 1 : 0);
        a.put("tip", m == null ? 1 : m.tip);
        return a;
    }

    /** The user's new messages not yet told (get_notyf_chat.php); each is told once. */
    private Object newMessages(Request r) {
        User u = member(r);
        List<Object> list = new ArrayList<>();
        if (u == null) return list;
        for (Notice n : notices) {
            if (n.userId == u.id && n.type.equals("new_msg") && !n.seen && message(n.messageId) != null) {
                n.seen = true;
                list.add(notice(n, u));
            }
        }
        return list;
    }

    /** A reply to the user or a like of the user's message (get_notyf_me_chat.php). */
    private Object aboutMe(Request r) {
        User u = member(r);
        if (u == null) return refused();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.userId == u.id && n.messageId == r.getInt("id_chat") && !n.type.equals("new_msg") && message(n.messageId) != null) {
                n.seen = true;
                return notice(n, u);
            }
        }
        return code(1);
    }

    // ---------------------------------------------------------------- HTTP and JSON

    /** A request's query and form fields. */
    static final class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** A form upload's parts: text into the fields, files by their field name. */
        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (!name.find()) continue;
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) files.put(name.group(1), value);
                else fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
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

    /** Reads and writes JSON as maps, lists, strings, numbers, booleans and null. */
    static final class Json {
        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.pos != text.length()) throw new IllegalArgumentException("JSON: trailing text at " + p.pos);
            return v;
        }

        private final String s;
        private int pos;

        private Json(String s) {
            this.s = s;
        }

        private void space() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        }

        private Object value() {
            space();
            if (pos >= s.length()) throw new IllegalArgumentException("JSON: no value");
            char c = s.charAt(pos);
            if (c == '{') {
                pos++;
                Map<String, Object> map = new LinkedHashMap<>();
                space();
                if (s.charAt(pos) == '}') {
                    pos++;
                    return map;
                }
                while (true) {
                    space();
                    String key = (String) value();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(pos++) == '}') return map;
                    if (s.charAt(pos - 1) != ',') throw new IllegalArgumentException("JSON: , expected at " + pos);
                }
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                space();
                if (s.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(pos++) == ']') return list;
                    if (s.charAt(pos - 1) != ',') throw new IllegalArgumentException("JSON: , expected at " + pos);
                }
            }
            if (c == '"') {
                pos++;
                StringBuilder sb = new StringBuilder();
                while (s.charAt(pos) != '"') {
                    char ch = s.charAt(pos++);
                    if (ch == '\\') {
                        char e = s.charAt(pos++);
                        if (e == 'u') {
                            sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                            pos += 4;
                        } else {
                            sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                pos++;
                return sb.toString();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) pos++;
            String num = s.substring(start, pos);
            if (num.isEmpty()) throw new IllegalArgumentException("JSON: unexpected " + c + " at " + pos);
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private void expect(char c) {
            if (s.charAt(pos++) != c) throw new IllegalArgumentException("JSON: " + c + " expected at " + pos);
        }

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
