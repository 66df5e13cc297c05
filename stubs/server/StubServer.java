/*
 * Stand-in for the servers this library talks to, which cannot be had: the uterm, EPG, payment and
 * log servers behind the native client library (reached through stubs' JNIRequest), the ad server
 * (RequestUrl), the image CDN (/play?fid=) and the upgrade download host. JDK only. It answers from
 * the data folder and from what it was sent: it filters, pages, counts and stores by the request;
 * logs it is sent are kept and listed by GET /logs?type=NAME.
 *
 *   java stubs/server/StubServer.java [port (8866)] [data folder (stubs/data)]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class StubServer {
    private final HttpServer server;
    private final File data;
    private final Map<String, List<Object>> logs = new ConcurrentHashMap<>();

    /** One answer: status, content type, body bytes and a Cache-Control value (or null). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String cacheControl;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(HttpURLConnection.HTTP_OK, value);
        }

        Reply cache(int seconds) {
            cacheControl = "max-age=" + seconds;
            return this;
        }
    }

    /** A request as the routes see it: method, query parameters and body. */
    static final class Req {
        final String method;
        final Map<String, String> query;
        final byte[] body;
        final String server;
        final String remote;

        Req(String method, Map<String, String> query, byte[] body, String server, String remote) {
            this.method = method;
            this.query = query;
            this.body = body;
            this.server = server;
            this.remote = remote;
        }

        String q(String name, String def) {
            String v = query.get(name);
            return v == null ? def : v;
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    interface Route {
        Reply answer(Req req) throws IOException;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StubServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        utermRoutes();
        fileRoutes();
        adRoutes();
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, File data) throws IOException {
        return new StubServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        StubServer s = start(port, data);
        System.out.println("stub server on " + s.url() + " , data " + data.getAbsolutePath());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The entries stored under a log type, in the order they came. */
    public List<Object> logs(String type) {
        return logs.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>());
    }

    // ---------------------------------------------------------------- routes

    private void utermRoutes() {
        routes.put("/deviceAuth", r -> {
            Object device = first(list("devices.json"), d -> r.q("id", "").equals(str(d, "id")));
            return device == null ? Reply.json(HttpURLConnection.HTTP_NOT_FOUND, map("msg", "unknown device")) : Reply.json(device);
        });
        routes.put("/getEntryUrl", r -> Reply.json(Json.parse(read("entry.json"))));
        routes.put("/getSplashInfo", r -> Reply.json(Json.parse(read("splash.json"))));
        routes.put("/getAboutUs", r -> Reply.json(Json.parse(read("aboutus.json"))));
        routes.put("/getHomeNavigationList", r -> Reply.json(map("data", filter(list("navigations.json"),
                n -> r.q("packageName", "").equals(str(n, "packageName")) && r.q("type", "").equals(str(n, "type"))))).cache(60));
        routes.put("/getHomeNavContent", r -> {
            List<Object> items = filter(list("navcontents.json"),
                    c -> r.q("packageName", "").equals(str(c, "packageName")) && r.q("nav", "").equals(str(c, "nav")));
            int size = 8;
            return Reply.json(map("pageIndex", r.qi("pageIndex", 0), "total", items.size(),
                    "indexContents", page(items, r.qi("pageIndex", 0) * size, size))).cache(60);
        });
        routes.put("/getLocalRecordList", r -> {
            List<Object> records = list("records.json");
            int size = r.qi("pageSize", 10);
            return Reply.json(map("localFlag", "1", "total", records.size(),
                    "videoCollectList", page(records, r.qi("page", 0) * size, size)));
        });
        routes.put("/getPaymentList", r -> {
            List<Object> records = list("payments.json");
            return Reply.json(map("total", records.size(), "dataList", page(records, r.qi("start", 0), r.qi("count", 10))));
        });
        routes.put("/getUnReadMessageCount", r ->
                Reply.json(map("count", filter(list("messages.json"), m -> !Boolean.TRUE.equals(((Map<?, ?>) m).get("read"))).size())));
        routes.put("/userLogout", r -> {
            logs("logout").add(map("time", System.currentTimeMillis()));
            return Reply.json(map("result", 0));
        });
        routes.put("/reportEventLog", r -> store("event", map("event", r.q("event", ""), "data", Json.parse(r.text()))));
        routes.put("/reportPageSkipLog", r -> store("page", Json.parse(r.text())));
        routes.put("/notifyUtermMsgResult", r -> store("uterm_result", map("id", r.q("id", ""), "result", r.qi("result", -1))));
        routes.put("/logs", r -> Reply.json(logs(r.q("type", ""))));
        // Carousel: the station's channels, and the programs of the channel asked for (none for an unknown one).
        routes.put("/getCarouselChannel", r -> {
            Object station = Json.parse(read("carousel.json"));
            return Reply.json(map("cpCode", str(station, "cpCode"), "cpName", str(station, "cpName"),
                    "channelList", ((Map<?, ?>) station).get("channelList")));
        });
        routes.put("/getCarouselPrograms", r -> {
            Object station = Json.parse(read("carousel.json"));
            @SuppressWarnings("unchecked")
            List<Object> programs = (List<Object>) ((Map<?, ?>) station).get("programList");
            return Reply.json(map("cpCode", str(station, "cpCode"), "cpName", str(station, "cpName"),
                    "programList", filter(programs, p -> r.q("channelId", "").equals(str(p, "channelId")))));
        });
    }

    /** The image CDN and upgrade host (files by fid from the data folder's files/) and the upload server. */
    private void fileRoutes() {
        routes.put("/play", r -> {
            File file = new File(new File(data, "files"), r.q("fid", ""));
            return file.isFile() ? new Reply(HttpURLConnection.HTTP_OK, "application/octet-stream", Files.readAllBytes(file.toPath()))
                    : Reply.json(HttpURLConnection.HTTP_NOT_FOUND, map("msg", "no such file"));
        });
        // RequestJob.uploadSingleFile: multipart form; each part is stored (name, file name, size, MD5) under "upload".
        routes.put("/android/index.php", r -> {
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            String delimiter = body.substring(0, Math.max(0, body.indexOf("\r\n")));
            Map<String, Object> entry = new LinkedHashMap<>();
            for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    entry.put("filename", file.group(1));
                    entry.put("size", content.length);
                    entry.put("md5", md5(content));
                } else {
                    entry.put("description", new String(content, StandardCharsets.UTF_8));
                }
            }
            return entry.containsKey("filename") ? store("upload", entry) : Reply.json(HttpURLConnection.HTTP_BAD_REQUEST, map("msg", "no file part"));
        });
    }

    /** The ad server (RequestUrl): area by IP, ad spaces by app, ads by space, logs, monitoring pings. */
    private void adRoutes() {
        routes.put("/ad/ipinfo", r -> {
            Object area = first(list("ad/ipinfo.json"), a -> r.remote.startsWith(str(a, "prefix")));
            return Reply.json(map("netIPsrc", r.remote, "countryid", str(area, "countryid"),
                    "provid", str(area, "provid"), "cityid", str(area, "cityid")));
        });
        routes.put("/ad/adspaces", r -> Reply.json(map("data",
                filter(list("ad/adspaces.json"), a -> r.q("appId", "").equals(str(a, "appId"))))));
        routes.put("/ad/adinfos", r -> {
            List<String> spaces = java.util.Arrays.asList(r.q("adSpaceId", "").split(","));
            return Reply.json(map("data", filter(list("ad/adinfos.json"), a -> spaces.contains(str(a, "adSpaceId")))));
        });
        routes.put("/ad/log", r -> store("ad_log", Json.parse(r.text())));
        routes.put("/ad/logs", r -> store("ad_report", Json.parse(r.text())));
        routes.put("/monitor/miaozhen", r -> store("monitor", map("by", "miaozhen", "query", r.query)));
        routes.put("/monitor/admaster", r -> store("monitor", map("by", "admaster", "query", r.query)));
    }

    // ---------------------------------------------------------------- helpers

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply store(String type, Object entry) {
        logs(type).add(entry);
        return Reply.json(map("result", 0));
    }

    /** A data file as text, with ${server} standing for this server's address. */
    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8).replace("${server}", url());
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String name) throws IOException {
        return (List<Object>) Json.parse(read(name));
    }

    static List<Object> filter(List<Object> items, Predicate<Object> keep) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static Object first(List<Object> items, Predicate<Object> keep) {
        List<Object> found = filter(items, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    static List<Object> page(List<Object> items, int start, int count) {
        int from = Math.max(0, Math.min(start, items.size()));
        return new ArrayList<>(items.subList(from, Math.max(from, Math.min(items.size(), from + Math.max(0, count)))));
    }

    /** A field of a JSON object as text ("" when missing); whole numbers print without ".0". */
    static String str(Object object, String key) {
        Object v = ((Map<?, ?>) object).get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Route route = routes.get(ex.getRequestURI().getPath());
            reply = route == null ? Reply.json(HttpURLConnection.HTTP_NOT_FOUND, map("msg", "no such path"))
                    : route.answer(new Req(ex.getRequestMethod(), query, body, url(),
                    ex.getRemoteAddress().getAddress().getHostAddress()));
        } catch (Exception e) {
            reply = Reply.json(HttpURLConnection.HTTP_INTERNAL_ERROR, map("msg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", reply.cacheControl == null ? "no-store" : reply.cacheControl);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Just enough JSON for the data folder and the bodies the library sends. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + j.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') {
                    throw new IllegalArgumentException("bad object at " + i);
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') {
                    throw new IllegalArgumentException("bad array at " + i);
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            return Double.valueOf(s.substring(start, i));
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            char c;
            while ((c = s.charAt(i++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(c);
                    }
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
                sb.append(((Double) v).longValue());
            } else {
                sb.append(v);
            }
        }
    }
}
