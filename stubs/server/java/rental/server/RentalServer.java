/*
 * Stand-in for the rental backend at https://www.rental.example/api (see shared API.md): a small
 * working server over the JDK's HTTP server that answers every endpoint of the app's Server
 * classes from its own in-memory State, loaded from the seed /seed.json at each start. Replies are
 * {code, message, data, error {message}}; code 200 is success, 1006 a missing or unknown token.
 * In process: RentalServer server = RentalServer.start(0); the app is pointed at it with the
 * system property rental.api = server.baseUrl(). On its own: main(port) prints the base URL.
 */
package rental.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Every API request runs route while holding this object's monitor, so requests read and change
 * State, captchas, uploads and next_id one at a time. The body is read and parsed before that lock
 * is taken.
 */
public class RentalServer {

    /**
     * The reply code auth uses when access_token is absent, unknown, or maps to an id with no user
     * in state; the HTTP status still stays 200.
     */
    private static final int TOKEN_FAIL = 1006;
    /**
     * Single letters accept one- or two-digit months and days, so unpadded input parses; dates
     * written back through LocalDate.toString come out padded.
     */
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("y-M-d");
    /**
     * Indexed by payBill's kind: 0 water, 1 electricity, 2 wifi. The same kind number is stored on
     * the fund log.
     */
    private static final String[] KIND_NAMES = {"水费", "电费", "wifi"};

    private final HttpServer http;
    private final State state;
    /**
     * serializeNulls keeps keys whose value is null, such as data in a refusal, in the JSON;
     * disableHtmlEscaping leaves characters like < and = unescaped in the text.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /**
     * Only draws captcha codes.
     */
    private final Random random = new Random();
    /** mobile to {code, type} of the last captcha sent. */
    private final Map<String, String[]> captchas = new HashMap<>();
    /** Uploaded files and seed pictures, by name, served at /uploads/NAME. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private RentalServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) with a fresh state from the seed. */
    public static RentalServer start(int port) throws IOException {
        // Listens on the loopback address only; a backlog of 0 leaves the queue length to the
        // system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final RentalServer server = new RentalServer(http, State.load("/seed.json"));
        // Each seed image name gets a generated picture before the first request, so image URLs in
        // store and room views resolve to real bytes.
        for (State.Store s : server.state.stores) server.addPicture(s.images);
        for (State.Room r : server.state.rooms) server.addPicture(r.images);
        // Only paths under /api/ reach serve, which strips the /api prefix before routing.
        http.createContext("/api/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // The port comes from the first argument, else 8080; a non-numeric argument ends main with
        // NumberFormatException.
        RentalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rental server at " + server.baseUrl() + "  (run the app with -Drental.api=" + server.baseUrl() + ")");
        // Joining the current thread blocks main for good while the HTTP server's threads answer
        // requests.
        Thread.currentThread().join();
    }

    public String baseUrl() {
        // Built from the bound port, so after start(0) it names the port the system picked. Every
        // image URL in a reply is built from it too.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    public void stop() {
        // A delay of 0 closes the listener without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** The live state; change it only between requests. */
    public State state() {
        return state;
    }

    /** The last captcha sent to the mobile, or null. */
    public synchronized String captchaFor(String mobile) {
        // Reads under the same lock route holds, so a caller sees a captcha only after the request
        // that created it has finished.
        String[] c = captchas.get(mobile);
        return c == null ? null : c[0];
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** A refused request: its code and message go into the reply. */
    private static class Fail extends RuntimeException {
        /**
         * Goes into the reply's code field; the transport status is still 200.
         */
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Refusals caused by bad or missing input all use code 400.
     */
    private static Fail fail(String message) {
        return new Fail(400, message);
    }

    /**
     * One file part of a multipart body; type stays null when the part has no Content-Type line.
     */
    private static class Upload {
        String filename;
        String type;
        byte[] bytes;
    }

    private void serve(HttpExchange ex) throws IOException {
        // The raw path keeps percent escapes, so ids and upload names are matched exactly as sent.
        String path = ex.getRequestURI().getRawPath().substring("/api".length());
        // Files are served before any parsing or auth, so no token is needed. An unknown name
        // answers 404 with an empty body.
        if (path.startsWith("/uploads/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = uploads.get(path.substring("/uploads/".length()));
            }
            // The content type depends only on the name's ending: .png, or JPEG for anything else.
            send(ex, bytes == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                    bytes == null ? new byte[0] : bytes);
            return;
        }
        Map<String, Object> reply;
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            // Query pairs are added first, so a body field with the same name overwrites the query
            // value.
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                // The boundary is everything after boundary= in the header; parseMultipart then
                // strips any quotes around it.
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else if (body.length > 0) {
                // Other bodies are read as form encoding. ISO-8859-1 keeps each byte as one char,
                // so %-escaped UTF-8 survives until URLDecoder rebuilds it.
                parseQuery(new String(body, StandardCharsets.ISO_8859_1), p);
            }
            Object data;
            // Lookups and changes run under the lock; parsing above runs outside it.
            synchronized (this) {
                data = route(ex.getRequestMethod(), path, p, files);
            }
            // On success, whatever route answered becomes data, with an empty error message.
            reply = map("code", 200, "message", "success", "data", data, "error", map("message", ""));
        } catch (Fail f) {
            // A Fail supplies both code and message, and data is null.
            reply = map("code", f.code, "message", f.getMessage(), "data", null, "error", map("message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = map("code", 500, "message", "服务器错误", "data", null, "error", map("message", String.valueOf(e)));
        }
        // JSON replies are sent with HTTP status 200 whatever the outcome, so clients tell success
        // from refusal by the code field.
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the JDK server there is no body, which an empty array needs.
        // Writing zero bytes and closing still ends the exchange.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops at the first read that returns 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds URL-encoded pairs; "", blank and "null" values count as missing. */
    private static void parseQuery(String query, Map<String, String> p) throws UnsupportedEncodingException {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name are skipped.
            if (pair.isEmpty() || eq <= 0) continue;
            // Names and values are percent-decoded as UTF-8, with '+' read as a space. A malformed
            // escape throws IllegalArgumentException, which serve reports as code 500.
            put(p, URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void put(Map<String, String> p, String name, String value) {
        // Example: page=%20 decodes to a blank and is dropped, so intParam later falls back to its
        // default. The literal text null is dropped too. A later pair with a real value overwrites
        // an earlier one.
        if (!value.trim().isEmpty() && !value.equals("null")) p.put(name, value);
    }

    /** multipart/form-data: plain parts go into p (UTF-8), parts with a filename into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Upload> files) {
        // ISO-8859-1 maps each byte to one char, so string indexes are byte offsets. getBytes with
        // the same charset gives back the exact file bytes.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary.replace("\"", "");
        int at = s.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            // A delimiter followed directly by -- is the closing one and ends the loop.
            if (s.startsWith("--", start)) break;
            // Each part ends at the CRLF before the next delimiter, so that CRLF is not part of
            // the content.
            int next = s.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            // start + 2 skips the CRLF that follows the delimiter; the headers end at the first
            // blank line.
            String part = s.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename == null) {
                // Plain fields are decoded from their raw bytes as UTF-8 and pass through put, so
                // blank fields are dropped as they are in a query.
                put(p, name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Upload u = new Upload();
                u.filename = filename;
                u.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) u.type = line.substring(13).trim();
                }
                // A second file part with the same name replaces the first.
                files.put(name, u);
            }
            // next + 2 lands on the next delimiter, past the CRLF in front of it.
            at = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        // The leading space keeps name=" from matching inside filename=", because there the letter
        // e comes before name instead of a space.
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) return null;
        i += marker.length();
        return headers.substring(i, headers.indexOf('"', i));
    }

    // ------------------------------------------------------------------ routing

    private Object route(String method, String path, Map<String, String> p, Map<String, Upload> files) {
        // Example: /orders/7 splits into "", orders and 7. A GET of three segments is a detail
        // lookup by the last one.
        String[] seg = path.split("/");
        String id = seg.length == 3 ? seg[2] : null;
        if (id != null && method.equals("GET")) {
            switch (seg[1]) {
                case "users": return userDetail(p, id);
                case "orders": return orderDetail(p, id);
                // Room and store details need no token; user and order details go through auth.
                case "rooms": return roomView(room(id));
                case "stores": return storeView(store(id));
            }
        }
        // Everything else must match the method and whole path exactly. A trailing slash or
        // another method ends in the 404 below.
        switch (method + " " + path) {
            case "POST /mobile/captcha": return captcha(p);
            case "POST /register": return register(p);
            case "POST /reset/password": return resetPassword(p);
            case "POST /login": return login(p);
            // Answers a new token and leaves the one sent valid, so both keep working.
            case "POST /autologin": return loginInfo(auth(p));
            case "POST /logout": return logout(p);
            case "POST /change/password": return changePassword(p);
            case "GET /users": return members(p);
            case "POST /enterprise/member": return addMember(p, files);
            case "POST /enterprises": return certify(p, files);
            case "GET /user/fund/logs": return fundLogs(p);
            case "POST /user/fund": return topUp(p);
            case "GET /alipay/params": return payParams(p);
            case "POST /order/pay": return payOrder(p);
            case "POST /user/pay": return payBill(p);
            case "GET /user/ekeys": return ekeys(p);
            case "GET /messages": return messages(p);
            case "GET /orders": return orders(p);
            case "POST /reserve/member": return putOnBed(p);
            case "POST /reserve/apply/del": return takeOffBed(p);
            case "GET /rooms": return rooms(p);
            case "GET /stores": return stores();
            case "GET /reserve/room": return availability(p);
            case "POST /v2/reserves": return reserve(p);
            case "POST /cookroom/apply": return kitchen(p);
            case "POST /repairs": return repair(p, files);
            case "GET /share/content": return share(p);
            case "GET /version/checkupdate": return version();
        }
        // Reported as code 404 in a reply whose HTTP status is 200.
        throw new Fail(404, "接口不存在");
    }

    // ------------------------------------------------------------------ parameters and lookups

    private static String need(Map<String, String> p, String name) {
        // Values that put dropped as blank or "null" count as missing here too.
        String v = p.get(name);
        if (v == null) throw fail("缺少参数 " + name);
        return v;
    }

    /**
     * Returns missing only when the parameter is absent. Surrounding spaces are trimmed, and
     * non-numbers are refused with 400 instead of falling back to the default.
     */
    private static int intParam(Map<String, String> p, String name, int missing) {
        String v = p.get(name);
        if (v == null) return missing;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw fail("参数错误 " + name);
        }
    }

    private static BigDecimal amount(Map<String, String> p, String name) {
        try {
            // Example: 12.5 passes, while 0, -3 and abc are all refused with the same amount
            // message.
            BigDecimal a = new BigDecimal(need(p, name).trim());
            if (a.signum() <= 0) throw fail("金额错误");
            return a;
        } catch (NumberFormatException e) {
            throw fail("金额错误");
        }
    }

    private static LocalDate day(String text) {
        try {
            // Any parse failure, including a NullPointerException for null text, becomes a 400
            // refusal.
            return LocalDate.parse(text.trim(), DAY_IN);
        } catch (RuntimeException e) {
            throw fail("日期格式错误");
        }
    }

    /** Text shown back to the app: no quotes, backslashes or line breaks (see API.md). */
    private static String clean(String text) {
        // Quote, backslash, CR, LF and tab each become one space; null becomes the empty string.
        return text == null ? "" : text.replaceAll("[\"\\\\\\r\\n\\t]", " ");
    }

    private static String now() {
        // Uses the server's local time zone; every created_at the server writes uses this text
        // format.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static <T> List<T> page(Map<String, String> p, List<T> all, int size) {
        // page and num below 1 are raised to 1.
        int page = Math.max(1, intParam(p, "page", 1));
        int num = Math.max(1, intParam(p, "num", size));
        // Example: 25 items, num 10, page 3: from is 20, so items 20 to 24 are returned. Page 4
        // starts at 30 and gives an empty list.
        int from = (page - 1) * num;
        if (from >= all.size()) return new ArrayList<>();
        // Copied so the reply does not hold a view of the full list.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    /** An ordered JSON object from key, value, key, value... */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys keep the order given. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> list(List<?> items) {
        return map("list", items);
    }

    private static Map<String, Object> message(String text) {
        // Plain acknowledgements share the notice shape: kind 0, the text, and the current time.
        return map("msg_kind", 0, "msg_content", text, "created_at", now());
    }

    private State.User auth(Map<String, String> p) {
        String token = p.get("access_token");
        // A token maps to a user id. A token whose user is no longer in state fails the same way
        // as an unknown one.
        Integer id = token == null ? null : state.tokens.get(token);
        State.User u = id == null ? null : state.user(id);
        if (u == null) throw new Fail(TOKEN_FAIL, "登录已失效，请重新登录");
        return u;
    }

    private State.Room room(String id) {
        // A non-numeric id becomes -1 through parseId before the lookup.
        State.Room r = state.room(parseId(id));
        if (r == null) throw new Fail(404, "房间不存在");
        return r;
    }

    private State.Store store(String id) {
        State.Store s = state.store(parseId(id));
        if (s == null) throw new Fail(404, "门店不存在");
        return s;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private State.Order ownOrder(State.User u, int id) {
        State.Order o = state.order(id);
        // Another user's order gets the same 404 as a missing one. Only user_type 2 may read any
        // order.
        if (o == null || (o.user_id != u.id && u.user_type != 2)) throw new Fail(404, "订单不存在");
        return o;
    }

    private int nextId() {
        // Users, orders, beds, fund logs, notices, enterprises, kitchen bookings, repairs and
        // upload names all draw from this one counter.
        return state.next_id++;
    }

    private void checkMobile(String mobile) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        if (!mobile.matches("1[3-9]\\d{9}")) throw fail("手机号码格式错误");
    }

    private void checkPassword(String password) {
        // 6 to 16 characters, none of them whitespace.
        if (!password.matches("\\S{6,16}")) throw fail("密码须为6到16位");
    }

    private void useCaptcha(String mobile, String captcha) {
        String[] c = captchas.get(mobile);
        // The code is compared after trimming. It is removed once it matches, so each captcha
        // serves one request; a wrong guess leaves it in place.
        if (c == null || !c[0].equals(captcha.trim())) throw fail("验证码错误");
        captchas.remove(mobile);
    }

    private String issueToken(State.User u) {
        // 32 hex characters. In this server tokens are removed only by logout.
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, u.id);
        return token;
    }

    // ------------------------------------------------------------------ views (the JSON the app reads)

    private void addPicture(List<String> names) {
        for (String name : names) {
            // A name already present keeps its bytes, so a stored upload is never replaced by a
            // generated picture.
            if (uploads.containsKey(name)) continue;
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // The colour comes from the name's hash, so the same name gets the same picture at
            // each start.
            g.setColor(new Color(Math.abs(name.hashCode()) % 0xFFFFFF));
            g.fillRect(0, 0, 320, 200);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                // PNG writing to memory is not expected to fail; if it does, start fails with
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
            uploads.put(name, out.toByteArray());
        }
    }

    private String url(String upload) {
        // A null or empty name gives "" instead of a URL, which is how a missing photo appears.
        return upload == null || upload.isEmpty() ? "" : baseUrl() + "/uploads/" + upload;
    }

    private List<Map<String, Object>> images(List<String> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : names) {
            // Both keys carry the same URL.
            list.add(map("img_o", url(name), "img_b", url(name)));
        }
        return list;
    }

    private Map<String, Object> storeView(State.Store s) {
        return map("id", s.id, "name", s.name, "address", s.address, "images", images(s.images), "price", s.price);
    }

    private int roomPrice(State.Room r) {
        // The store's price map is keyed by bed count as text and holds numbers as text. Example:
        // bed_num 4 reads price "4"; a value of 800 gives 800, which roomView doubles to 1600 for
        // the deposit.
        return Integer.parseInt(state.store(r.store_id).price.get(String.valueOf(r.bed_num)));
    }

    private Map<String, Object> roomView(State.Room r) {
        return map("id", r.id, "store_id", r.store_id, "name", r.name, "room_no", r.room_no, "bed_num", r.bed_num,
                "gender", r.gender, "unit", r.unit, "price", roomPrice(r), "deposit_price", roomPrice(r) * 2,
                "images", images(r.images), "store", storeView(state.store(r.store_id)));
    }

    private Map<String, Object> userView(State.User u, boolean withBeds) {
        State.Enterprise e = state.enterprise(u.enterprise_id);
        int reserves = 0;
        List<Map<String, Object>> beds = new ArrayList<>();
        for (State.Order o : state.orders) {
            // reserves counts this user's room orders (kind 2) that are not cancelled (status -1).
            // beds lists every bed the user holds in any order that is not cancelled.
            if (o.kind == 2 && o.status != -1 && o.user_id == u.id) reserves++;
            for (State.Bed b : o.beds) {
                if (withBeds && b.user_id == u.id && o.status != -1) beds.add(bedView(o, b, false));
            }
        }
        // reserves_count and funds are sent as strings and the balances as numbers. funds always
        // shows two decimals, and deposit_funds is fixed at 0.00.
        return map("id", u.id, "username", u.nick, "nick", u.nick, "mobile", u.mobile, "avatar", url(u.avatar),
                "user_type", u.user_type, "status", 1, "enterprise_id", u.enterprise_id,
                "enterprise_audit", u.enterprise_audit, "enterprise_name", e == null ? "" : e.name, "beds", beds,
                "gender", u.gender, "reserves_count", String.valueOf(reserves), "created_at", u.created_at,
                "ID_no", u.ID_no, "ID_frontal", url(u.ID_frontal), "ID_negative", url(u.ID_negative),
                "ID_handheld", url(u.ID_handheld), "funds", u.funds.setScale(2).toPlainString(), "deposit_funds", "0.00",
                "electricity_balance", u.electricity_balance, "water_balance", u.water_balance,
                "wifi_residual", u.wifi_residual);
    }

    private Map<String, Object> bedView(State.Order o, State.Bed b, boolean withUser) {
        Map<String, Object> m = map("id", b.id, "room_id", o.room_id, "room", roomView(state.room(o.room_id)),
                "bed_no", b.bed_no, "user_id", b.user_id, "status", b.status, "start_date", b.start_date,
                "end_date", b.end_date);
        // Passing false stops the recursion: the nested user view lists no beds, so a bed never
        // nests its occupant's other beds.
        if (withUser) m.put("user", userView(state.user(b.user_id), false));
        return m;
    }

    private Map<String, Object> orderView(State.Order o) {
        boolean room = o.kind == 2;
        // Example for a room order with unit 800, months 6 and pay_months 3: price 4800,
        // payment_price 2400, arrears 3 months at 2400. A top-up order shows its amount as price
        // and 0 as payment_price.
        int arrearsMonths = o.months - o.pay_months;
        Map<String, Object> m = map("id", o.id, "order_no", o.order_no, "kind", o.kind, "user_id", o.user_id,
                "room_id", o.room_id, "price", room ? String.valueOf(o.unit_price * o.months) : o.amount,
                "rent_price", String.valueOf(o.unit_price), "unit_price", String.valueOf(o.unit_price),
                "deposit_price", String.valueOf(o.deposit_price),
                "payment_price", room ? String.valueOf(o.unit_price * o.pay_months) : "0", "months", o.months,
                "pay_months", o.pay_months, "arrears_months", arrearsMonths, "arrears_price", o.unit_price * arrearsMonths,
                "start_date", o.start_date, "end_date", o.end_date, "scheduled_start_date", o.start_date,
                "scheduled_end_date", o.end_date, "status", o.status, "pay_type", o.pay_type,
                "created_at", o.created_at, "updated_at", o.created_at, "user", userView(state.user(o.user_id), false));
        if (room) m.put("room", roomView(state.room(o.room_id)));
        List<State.Bed> sorted = new ArrayList<>(o.beds);
        // Beds are listed by bed number, not in the order they were added.
        Collections.sort(sorted, new java.util.Comparator<State.Bed>() {
            @Override
            public int compare(State.Bed a, State.Bed b) {
                return a.bed_no - b.bed_no;
            }
        });
        List<Map<String, Object>> beds = new ArrayList<>();
        for (State.Bed b : sorted) beds.add(bedView(o, b, true));
        m.put("beds", beds);
        return m;
    }

    private Map<String, Object> loginInfo(State.User u) {
        // Each login adds a new token, and earlier tokens stay valid.
        return map("access_token", issueToken(u), "user", userView(u, true));
    }

    // ------------------------------------------------------------------ accounts

    private Object captcha(Map<String, String> p) {
        String mobile = need(p, "mobile");
        checkMobile(mobile);
        // A six-digit code from 100000 to 999999.
        String code = String.valueOf(100000 + random.nextInt(900000));
        // type defaults to "2". register and resetPassword read it to decide what kind of account
        // may be created.
        captchas.put(mobile, new String[]{code, p.containsKey("type") ? p.get("type") : "2"});
        // Printed to standard output; tests read the code with captchaFor instead.
        System.out.println("[RentalServer] captcha for " + mobile + ": " + code);
        return message("验证码已发送");
    }

    /** The account type follows the captcha's type: "1" an enterprise, else a tenant. */
    private Object register(Map<String, String> p) {
        String mobile = need(p, "mobile");
        String password = need(p, "password");
        checkMobile(mobile);
        if (state.userByMobile(mobile) != null) throw fail("该手机号已注册");
        checkPassword(password);
        // Read before useCaptcha removes the entry, so its type is still known below. If there is
        // no entry, useCaptcha refuses first.
        String[] c = captchas.get(mobile);
        useCaptcha(mobile, need(p, "captcha"));
        State.User u = new State.User();
        u.id = nextId();
        u.mobile = mobile;
        u.password = password;
        // Type "1" makes an enterprise account (1); any other type makes a tenant (0).
        u.user_type = "1".equals(c[1]) ? 1 : 0;
        u.nick = mobile;
        u.gender = "";
        u.created_at = now();
        state.users.add(u);
        return message("注册成功");
    }

    /**
     * Sets the password of a mobile. The app registers a tenant this way (PasswordActivity with
     * type 0): a new mobile with a normal user's captcha (type "2") becomes a tenant account.
     */
    private Object resetPassword(Map<String, String> p) {
        String mobile = need(p, "mobile");
        State.User u = state.userByMobile(mobile);
        String[] c = captchas.get(mobile);
        // An unknown mobile is refused unless its captcha was sent with type "2". A captcha with
        // type "1" cannot create an account here.
        if (u == null && (c == null || !"2".equals(c[1]))) throw fail("该手机号未注册");
        String password = need(p, "password");
        checkPassword(password);
        useCaptcha(mobile, need(p, "captcha"));
        if (u == null) {
            u = new State.User();
            u.id = nextId();
            u.mobile = mobile;
            u.user_type = 0;
            u.nick = mobile;
            u.gender = "";
            u.created_at = now();
            state.users.add(u);
        }
        u.password = password;
        return message("密码已重置");
    }

    private Object login(Map<String, String> p) {
        State.User u = state.userByMobile(need(p, "account"));
        // account is the mobile. Members added by addMember have no password, so they cannot log
        // in until resetPassword sets one.
        if (u == null || u.password == null || !u.password.equals(need(p, "password"))) throw fail("账号或密码错误");
        return loginInfo(u);
    }

    private Object logout(Map<String, String> p) {
        auth(p);
        // Only the token sent is removed; other tokens of the same user stay valid.
        state.tokens.remove(p.get("access_token"));
        return message("已退出登录");
    }

    private Object changePassword(Map<String, String> p) {
        State.User u = auth(p);
        // The old password must match the stored one exactly.
        if (!need(p, "old_password").equals(u.password)) throw fail("原密码错误");
        String password = need(p, "new_password");
        checkPassword(password);
        u.password = password;
        return message("密码修改成功");
    }

    private Object userDetail(Map<String, String> p, String id) {
        State.User me = auth(p);
        // Id 0 means the caller.
        State.User u = id.equals("0") ? me : state.user(parseId(id));
        if (u == null) throw new Fail(404, "用户不存在");
        // Another user's details are open only to user_type 2 or to a member of the same non-zero
        // enterprise.
        if (u != me && me.user_type != 2 && (me.enterprise_id == 0 || u.enterprise_id != me.enterprise_id)) {
            throw fail("无权查看该用户");
        }
        return userView(u, true);
    }

    // ------------------------------------------------------------------ enterprise

    private Object members(Map<String, String> p) {
        State.User me = auth(p);
        // The caller's own enterprise is the default. Only user_type 2 may name another, and
        // enterprise 0 is refused for everyone else.
        int enterprise = intParam(p, "enterprise_id", me.enterprise_id);
        if (me.user_type != 2 && (enterprise == 0 || enterprise != me.enterprise_id)) throw fail("无权查看该企业成员");
        // -1 lists members of every type.
        int type = intParam(p, "user_type", -1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.User u : state.users) {
            if (u.enterprise_id == enterprise && (type < 0 || u.user_type == type)) all.add(userView(u, false));
        }
        return list(page(p, all, 10));
    }

    private Object addMember(Map<String, String> p, Map<String, Upload> files) {
        State.User me = auth(p);
        // Only an enterprise account (type 1) that has gone through certify may add members. Each
        // new member copies the caller's audit state.
        if (me.user_type != 1 || me.enterprise_id == 0) throw fail("请先完成企业认证");
        String mobile = need(p, "mobile");
        checkMobile(mobile);
        if (state.userByMobile(mobile) != null) throw fail("该手机号已注册");
        String gender = need(p, "gender");
        if (!gender.equals("m") && !gender.equals("f")) throw fail("性别错误");
        State.User u = new State.User();
        u.id = nextId();
        u.mobile = mobile;
        u.nick = clean(need(p, "name"));
        u.ID_no = clean(need(p, "ID_no"));
        u.gender = gender;
        u.enterprise_id = me.enterprise_id;
        u.enterprise_audit = me.enterprise_audit;
        u.ID_frontal = save(files, "ID_frontal", u.id);
        u.ID_negative = save(files, "ID_negative", u.id);
        u.ID_handheld = save(files, "ID_handheld", u.id);
        u.avatar = save(files, "avatar", u.id);
        u.created_at = now();
        state.users.add(u);
        return message("新增成员成功");
    }

    /** Keeps an uploaded file and answers its name under /uploads, or "" when none was sent. */
    private String save(Map<String, Upload> files, String field, int owner) {
        Upload f = files.get(field);
        if (f == null || f.bytes.length == 0) return "";
        // The extension keeps its dot. A filename without a dot gets .jpg.
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".jpg";
        // Example: owner 12, field ID_frontal, counter 40 and file a.png give
        // u12_ID_frontal_40.png. The \W pattern drops everything except letters, digits and
        // underscore.
        String name = "u" + owner + "_" + field.replaceAll("\\W", "") + "_" + nextId() + ext;
        uploads.put(name, f.bytes);
        return name;
    }

    private Object certify(Map<String, String> p, Map<String, Upload> files) {
        State.User me = auth(p);
        if (me.user_type != 1) throw fail("仅企业用户可以认证");
        String name = clean(need(p, "name"));
        String contact = clean(need(p, "contact_name"));
        String license = save(files, "business_license", me.id);
        // The licence file is required. A missing or empty upload is refused before anything is
        // stored.
        if (license.isEmpty()) throw fail("请提交营业执照");
        State.Enterprise e = state.enterprise(me.enterprise_id);
        // The first certification creates the enterprise and links it to the account. Later ones
        // overwrite name, contact and licence on the same record.
        if (e == null) {
            e = new State.Enterprise();
            e.id = nextId();
            e.user_id = me.id;
            state.enterprises.add(e);
            me.enterprise_id = e.id;
        }
        e.name = name;
        e.contact_name = contact;
        e.business_license = license;
        e.audit = 2;
        // Both the record and the account go to audit 2. reserve needs enterprise_audit 1, so the
        // account cannot book until that value changes.
        me.enterprise_audit = 2;
        return message("认证资料已提交，等待审核");
    }

    // ------------------------------------------------------------------ money

    private void spend(State.User u, BigDecimal sum, int kind, String desc, String code) {
        // Nothing changes when the sum exceeds funds. Otherwise the log keeps the amount as
        // negative text with two decimals: 2400 becomes -2400.00.
        if (sum.compareTo(u.funds) > 0) throw fail("余额不足");
        u.funds = u.funds.subtract(sum);
        State.FundLog log = new State.FundLog();
        log.id = nextId();
        log.user_id = u.id;
        log.kind = kind;
        log.desc = desc;
        log.fund = "-" + sum.setScale(2).toPlainString();
        // "0" marks an outgoing payment.
        log.revenue_type = "0";
        log.code = code;
        log.created_at = now();
        state.fund_logs.add(log);
    }

    private Object fundLogs(Map<String, String> p) {
        State.User me = auth(p);
        int kind = intParam(p, "kind", -1);
        List<Map<String, Object>> all = new ArrayList<>();
        // Walks backwards so the newest logs come first.
        for (int i = state.fund_logs.size() - 1; i >= 0; i--) {
            State.FundLog l = state.fund_logs.get(i);
            if (l.user_id != me.id || (kind >= 0 && l.kind != kind)) continue;
            all.add(map("id", l.id, "to_id", l.user_id, "from_id", l.user_id, "code", l.code, "desc", l.desc,
                    "fund", l.fund, "created_at", l.created_at, "updated_at", l.created_at,
                    "revenue_type", l.revenue_type, "kind", l.kind, "ext", 0));
        }
        return list(page(p, all, 10));
    }

    private Object topUp(Map<String, String> p) {
        State.User me = auth(p);
        // A top-up only records a kind-1 order; funds do not change in this method.
        State.Order o = new State.Order();
        o.id = nextId();
        o.order_no = "F" + o.id;
        o.kind = 1;
        o.user_id = me.id;
        // The amount is kept as text with two decimals: 50 becomes 50.00.
        o.amount = amount(p, "price").setScale(2).toPlainString();
        o.created_at = now();
        state.orders.add(o);
        return map("order", orderView(o));
    }

    /** What paying n months of a room order costs: the deposit comes with the first payment. */
    private static int monthsCost(State.Order o, int n) {
        // Example: unit 800, deposit 1600, nothing paid yet, n 3: 800 × 3 + 1600 = 4000. Once
        // pay_months is above 0, the same n costs 2400.
        return o.unit_price * n + (o.pay_months == 0 ? o.deposit_price : 0);
    }

    private int payMonths(State.Order o, Map<String, String> p) {
        // A first payment defaults to 3 months; later ones must send pay_months. Example: months 6
        // and pay_months 3: asking for 4 is refused, 3 is accepted.
        int n = intParam(p, "pay_months", o.pay_months == 0 ? 3 : 0);
        if (n <= 0) throw fail("请输入支付月数");
        if (n > o.months - o.pay_months) throw fail("支付月数超过未付月数");
        return n;
    }

    private Object payParams(Map<String, String> p) {
        State.User me = auth(p);
        State.Order o = ownOrder(me, intParam(p, "order_id", -1));
        if (o.status == -1) throw fail("订单已取消");
        int months = 0;
        int fen;
        if (o.kind == 2) {
            months = payMonths(o, p);
            // The amount is in hundredths: 4000 becomes 400000.
            fen = monthsCost(o, months) * 100;
        } else {
            if (o.status != 0) throw fail("订单已支付");
            // A top-up's two-decimal amount moves two places: 50.00 becomes 5000.
            fen = new BigDecimal(o.amount).movePointRight(2).intValue();
        }
        Map<String, Object> optional = map("pay_months", String.valueOf(months), "order_id", String.valueOf(o.id),
                "order_no", o.order_no);
        // Builds the parameters for an external payment request; nothing is paid or recorded here,
        // and app_id and app_secret are fixed strings.
        return map("params", map("title", o.kind == 2 ? "房租" + months + "个月" : "账户充值", "pay_months", months,
                "app_id", "rental-app-id", "app_secret", "rental-app-secret", "debug", 0, "amount", fen,
                "pay_price", fen, "order_no", o.order_no, "return_url", "", "optional", optional));
    }

    private Object payOrder(Map<String, String> p) {
        State.User me = auth(p);
        State.Order o = ownOrder(me, intParam(p, "order_id", -1));
        if (o.kind != 2 || o.status == -1) throw fail("该订单不能支付");
        // Only pay_type "0" (the account balance) is accepted here.
        if (!"0".equals(p.get("pay_type"))) throw fail("仅支持余额支付");
        int n = payMonths(o, p);
        spend(me, BigDecimal.valueOf(monthsCost(o, n)), 3, "房租 " + state.room(o.room_id).name + " " + n + "个月", o.order_no);
        // The order becomes status 2, which putOnBed requires.
        o.pay_months += n;
        o.status = 2;
        return message("支付成功");
    }

    private Object payBill(Map<String, String> p) {
        State.User me = auth(p);
        int kind = intParam(p, "kind", -1);
        if (kind < 0 || kind > 2) throw fail("缴费类型错误");
        State.Room r = room(need(p, "room_id"));
        // Only someone holding a bed in an order for this room that is not cancelled may pay its
        // bills.
        if (!livesIn(me, r.id)) throw fail("您未入住该房间");
        BigDecimal sum = amount(p, "price");
        // The whole-number part of the price must cover at least one wifi day.
        if (kind == 2 && sum.intValue() < state.wifi_day_price) throw fail("金额不足一天");
        spend(me, sum, kind, KIND_NAMES[kind] + "充值 " + r.name, "");
        if (kind == 0) me.water_balance += sum.intValue();
        if (kind == 1) me.electricity_balance += sum.intValue();
        // Balances grow by the whole-number part of the sum, while the full sum is spent. Example:
        // price 35 with a day price of 10 spends 35 and adds 3 wifi days.
        if (kind == 2) me.wifi_residual += sum.intValue() / state.wifi_day_price;
        return message("充值成功");
    }

    private boolean livesIn(State.User u, int roomId) {
        for (State.Order o : state.orders) {
            if (o.room_id != roomId || o.status == -1) continue;
            // Cancelled orders (status -1) are skipped above, so only orders still in force count.
            for (State.Bed b : o.beds) if (b.user_id == u.id) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ keys, notices, version

    private Object ekeys(Map<String, String> p) {
        State.User me = auth(p);
        int roomId = intParam(p, "room_id", -1);
        String gates = p.get("gate_nos");
        List<Map<String, Object>> keys = new ArrayList<>();
        for (State.Key k : state.keys) {
            if (k.user_id != me.id || (roomId >= 0 && k.room_id != roomId)) continue;
            // gate_nos is a comma-separated list. Wrapping both sides in commas means gate 1
            // matches only the entry 1, not 12.
            if (gates != null && !("," + gates + ",").contains("," + k.gate_no + ",")) continue;
            // A key record only names a gate. The key text and MAC come from the room's gate with
            // that number.
            for (State.Gate g : state.room(k.room_id).gates) {
                if (!g.gate_no.equals(k.gate_no)) continue;
                keys.add(map("key", g.key, "gate_no", g.gate_no, "dev_mac", g.dev_mac));
            }
        }
        return map("ekeys", keys);
    }

    private Object messages(Map<String, String> p) {
        State.User me = auth(p);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = state.messages.size() - 1; i >= 0; i--) {
            State.Notice n = state.messages.get(i);
            // Notices with user_id 0 go to everyone; the rest go only to their user.
            if (n.user_id != 0 && n.user_id != me.id) continue;
            all.add(map("id", n.id, "msg_kind", n.msg_kind, "msg_content", n.msg_content, "created_at", n.created_at));
        }
        return list(page(p, all, 10));
    }

    private Object version() {
        return map("exit_update", state.exit_update, "version", state.version);
    }

    private Object share(Map<String, String> p) {
        // room_id wins when both ids are sent. With neither, the reply describes the whole chain
        // of stores.
        if (p.containsKey("room_id")) {
            State.Room r = room(p.get("room_id"));
            return map("url", "http://www.rental.example/share/room/" + r.id,
                    "image", r.images.isEmpty() ? "" : url(r.images.get(0)),
                    "content", state.store(r.store_id).name + " " + r.name + " " + r.bed_num + "人间 每月" + roomPrice(r) + "元");
        } else if (p.containsKey("store_id")) {
            State.Store s = store(p.get("store_id"));
            return map("url", "http://www.rental.example/share/store/" + s.id,
                    "image", s.images.isEmpty() ? "" : url(s.images.get(0)), "content", s.name + " " + s.address);
        }
        return map("url", "http://www.rental.example/share", "image", "", "content", state.stores.size() + "家门店 拎包入住");
    }

    // ------------------------------------------------------------------ stores and rooms

    private Object stores() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Store s : state.stores) all.add(storeView(s));
        // Every store in one plain array, not paged and not wrapped in list.
        return all;
    }

    private Object rooms(Map<String, String> p) {
        String keyword = p.get("keyword");
        // 0 means no filter for store and bed count; absent text filters mean no filter.
        int storeId = intParam(p, "store_id", 0);
        int beds = intParam(p, "bed_num", 0);
        String gender = p.get("gender");
        String roomNo = p.get("room_no");
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Room r : state.rooms) {
            State.Store s = state.store(r.store_id);
            if (storeId != 0 && r.store_id != storeId) continue;
            if (beds != 0 && r.bed_num != beds) continue;
            if (gender != null && !r.gender.equals(gender)) continue;
            if (roomNo != null && !r.room_no.contains(roomNo.trim())) continue;
            // The keyword is a plain substring match over room name, room number, store name and
            // address.
            if (keyword != null && !(r.name + " " + r.room_no + " " + s.name + " " + s.address).contains(keyword.trim())) continue;
            all.add(roomView(r));
        }
        // Pages of 20 unless num says otherwise.
        return list(page(p, all, 20));
    }

    // ------------------------------------------------------------------ bookings and orders

    /** A room of the store with that bed count and gender (or no limit), free for the whole period. */
    private State.Room freeRoom(Map<String, String> p, LocalDate start, int months) {
        int storeId = intParam(p, "store_id", -1);
        int beds = intParam(p, "bed_num", -1);
        String gender = p.get("gender");
        // The period ends the day before the same day of the month, months later. Two periods
        // clash when neither ends before the other starts, with end dates included.
        LocalDate end = start.plusMonths(months).minusDays(1);
        for (State.Room r : state.rooms) {
            if (r.store_id != storeId || r.bed_num != beds) continue;
            // A room with a blank gender takes anyone; without a gender parameter every room
            // passes.
            if (gender != null && !r.gender.trim().isEmpty() && !r.gender.equals(gender)) continue;
            boolean free = true;
            for (State.Order o : state.orders) {
                if (o.kind == 2 && o.room_id == r.id && o.status != -1
                        && !day(o.start_date).isAfter(end) && !start.isAfter(day(o.end_date))) {
                    free = false;
                }
            }
            // The first free room in list order is chosen.
            if (free) return r;
        }
        throw fail("所选时间内没有空房");
    }

    private static int months(Map<String, String> p) {
        int months = intParam(p, "months", 0);
        // A missing months parameter counts as 0 and is refused like any value below 3.
        if (months < 3) throw fail("最少租3个月");
        return months;
    }

    private Object availability(Map<String, String> p) {
        auth(p);
        State.Room r = freeRoom(p, day(need(p, "start_date")), months(p));
        // Only reports a room; nothing is booked, and order_id stays empty.
        return map("order_id", "", "room_id", String.valueOf(r.id));
    }

    private Object reserve(Map<String, String> p) {
        State.User me = auth(p);
        if (me.user_type != 1) throw fail("仅企业用户可以订房");
        // Besides being an enterprise account, the caller's audit must be 1. certify leaves it at
        // 2.
        if (me.enterprise_audit != 1) throw fail("企业尚未通过审核");
        LocalDate start = day(need(p, "start_date"));
        int months = months(p);
        State.Room r = freeRoom(p, start, months);
        State.Order o = new State.Order();
        o.id = nextId();
        o.order_no = "R" + o.id;
        o.kind = 2;
        o.user_id = me.id;
        o.room_id = r.id;
        o.months = months;
        o.unit_price = roomPrice(r);
        // The deposit is two months' rent, matching roomView's deposit_price.
        o.deposit_price = o.unit_price * 2;
        o.start_date = start.toString();
        o.end_date = start.plusMonths(months).minusDays(1).toString();
        o.pay_type = intParam(p, "pay_type", 0);
        o.created_at = now();
        // pay_type "0" takes the deposit and three months' rent from funds at once. If funds are
        // short, the refusal comes before the order is added, so no order remains. Any other
        // pay_type leaves the order unpaid until payOrder.
        if ("0".equals(p.get("pay_type"))) {
            spend(me, BigDecimal.valueOf(monthsCost(o, 3)), 3, "订房 " + r.name + " 押金及3个月房租", o.order_no);
            o.pay_months = 3;
            o.status = 2;
        }
        state.orders.add(o);
        return map("order_id", String.valueOf(o.id), "room_id", String.valueOf(r.id));
    }

    private Object orders(Map<String, String> p) {
        State.User me = auth(p);
        // -100 means no filter, because -1 is a real status (cancelled).
        int kind = intParam(p, "kind", -100);
        int status = intParam(p, "status", -100);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            State.Order o = state.orders.get(i);
            // Only the caller's own orders are listed here, even for user_type 2.
            if (o.user_id != me.id || (kind != -100 && o.kind != kind) || (status != -100 && o.status != status)) continue;
            all.add(orderView(o));
        }
        return list(page(p, all, 10));
    }

    private Object orderDetail(Map<String, String> p, String id) {
        State.User me = auth(p);
        return map("order", orderView(ownOrder(me, parseId(id))));
    }

    private Object putOnBed(Map<String, String> p) {
        State.User me = auth(p);
        State.Order o = ownOrder(me, intParam(p, "order_id", -1));
        // Beds can be assigned only on a paid room order (status 2).
        if (o.kind != 2 || o.status != 2) throw fail("订单未生效");
        State.Room r = state.room(o.room_id);
        int bedNo = intParam(p, "bed_no", -1);
        if (bedNo < 1 || bedNo > r.bed_num) throw fail("床位不存在");
        State.User u = state.user(intParam(p, "user_id", -1));
        // The occupant must be a tenant (type 0) of the caller's enterprise.
        if (u == null || u.user_type != 0 || u.enterprise_id != me.enterprise_id) throw fail("该用户不是本企业成员");
        if (!r.gender.trim().isEmpty() && !r.gender.equals(u.gender)) throw fail("该用户性别与房间不符");
        // Within one order, each bed number and each user may appear only once.
        for (State.Bed b : o.beds) {
            if (b.bed_no == bedNo) throw fail("该床位已有人入住");
            if (b.user_id == u.id) throw fail("该用户已在本房间入住");
        }
        LocalDate start = day(need(p, "start_date"));
        LocalDate end = day(need(p, "end_date"));
        // The stay must lie inside the order's rental period, with end dates included, and must
        // not end before it starts.
        if (end.isBefore(start) || start.isBefore(day(o.start_date)) || end.isAfter(day(o.end_date))) {
            throw fail("入住时间不在租期内");
        }
        State.Bed b = new State.Bed();
        b.id = nextId();
        b.bed_no = bedNo;
        b.user_id = u.id;
        b.status = 1;
        b.start_date = start.toString();
        b.end_date = end.toString();
        o.beds.add(b);
        // One key record per gate of the room; ekeys later turns each record into the gate's key
        // and MAC.
        for (State.Gate g : r.gates) {
            State.Key k = new State.Key();
            k.user_id = u.id;
            k.room_id = r.id;
            k.gate_no = g.gate_no;
            state.keys.add(k);
        }
        return message("入住成功");
    }

    private Object takeOffBed(Map<String, String> p) {
        State.User me = auth(p);
        int bedId = intParam(p, "bed_id", -1);
        for (State.Order o : state.orders) {
            for (State.Bed b : o.beds) {
                if (b.id != bedId) continue;
                // Only the order's owner may remove its beds.
                if (o.user_id != me.id) throw fail("无权操作该床位");
                // The method returns straight after this removal, so the loop never continues over
                // the changed list.
                o.beds.remove(b);
                // Keys are taken back only when the user holds no other bed in an order for the
                // same room that is not cancelled.
                if (!livesIn(state.user(b.user_id), o.room_id)) {
                    // Runs backwards so removing by index does not skip the next entry.
                    for (int i = state.keys.size() - 1; i >= 0; i--) {
                        State.Key k = state.keys.get(i);
                        if (k.user_id == b.user_id && k.room_id == o.room_id) state.keys.remove(i);
                    }
                }
                return message("退房成功");
            }
        }
        // Also the answer for a missing bed_id, which defaults to -1.
        throw fail("床位不存在");
    }

    // ------------------------------------------------------------------ kitchen and repairs

    private Object kitchen(Map<String, String> p) {
        State.User me = auth(p);
        State.Kitchen k = new State.Kitchen();
        k.id = nextId();
        k.user_id = me.id;
        k.store_id = store(need(p, "store_id")).id;
        // Times are kept as cleaned text with no format check.
        k.start_time = clean(need(p, "start_time"));
        k.end_time = clean(need(p, "end_time"));
        state.kitchen_bookings.add(k);
        return message("厨房申请成功");
    }

    private Object repair(Map<String, String> p, Map<String, Upload> files) {
        State.User me = auth(p);
        State.Repair r = new State.Repair();
        r.id = nextId();
        r.user_id = me.id;
        r.store_id = store(need(p, "store_id")).id;
        // address and content are optional in the request, and clean turns a missing one into "".
        // Content that is empty after trimming is refused.
        r.address = clean(p.get("address"));
        r.content = clean(p.get("content"));
        if (r.content.trim().isEmpty()) throw fail("请填写报修内容");
        // Every file field whose name starts with image is kept, in the map's iteration order; an
        // empty file adds "".
        for (String field : files.keySet()) {
            if (field.startsWith("image")) r.images.add(save(files, field, me.id));
        }
        r.created_at = now();
        state.repairs.add(r);
        // Each repair also adds a kind-2 notice for the reporter, which messages then lists first.
        State.Notice n = new State.Notice();
        n.id = nextId();
        n.user_id = me.id;
        n.msg_kind = 2;
        n.msg_content = "报修已受理 " + state.store(r.store_id).name + " " + r.address + " " + r.content;
        n.created_at = r.created_at;
        state.messages.add(n);
        return message("报修已提交");
    }
}
