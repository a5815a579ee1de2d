// Stand-in for the account API server (the real one can't be had here): a small HTTP server on
// 127.0.0.1 that answers the app's form-encoded "?query=NAME" calls from in-memory state seeded
// from seed.json. Used by the tests and the start command; main() runs it by hand.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class StandInServer {

    /** Error codes sent in "err_code" (the app turns them into ApiException). */
    static final int ERR_LOGIN = 2, ERR_SESSION = 3, ERR_REFUSED = 5, ERR_PARAM = 6, ERR_UNKNOWN = 404;

    static final Gson GSON = new Gson();

    /** One answer to one query: a JsonArray becomes the "data" of a success envelope, a JsonObject is sent as is. */
    public interface Query {
        JsonElement answer(Call call);
    }

    /** A refused request: sent as {"success":false,"err_code":code,"err_text":text}. */
    public static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Refusal(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** The parameters of one request (URL query and form body together) and the state it runs on. */
    public static final class Call {
        public final Map<String, String> params;
        public final State state;

        Call(Map<String, String> params, State state) {
            this.params = params;
            this.state = state;
        }

        public String opt(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public String get(String name) {
            String v = opt(name);
            if (v == null) throw new Refusal(ERR_PARAM, "Не задан параметр " + name);
            return v;
        }

        public int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                throw new Refusal(ERR_PARAM, "Неверное значение параметра " + name);
            }
        }
    }

    /** A plain HTML page the server shows (a payment service's page), from the URL's parameters. */
    public interface Page {
        String html(Call call);
    }

    /** Thrown by a page to send the browser on to another address (for instance back into the app). */
    public static final class Redirect extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String location;

        public Redirect(String location) {
            super(location);
            this.location = location;
        }
    }

    /** Where each area registers its queries by name (open ones need no session) and its pages by path. */
    public static final class Routes {
        final Map<String, Query> queries = new HashMap<>();
        final Set<String> open = new HashSet<>();
        final Map<String, Page> pages = new HashMap<>();

        public void page(String path, Page p) {
            pages.put(path, p);
        }

        public void on(String name, Query q) {
            queries.put(name, q);
        }

        public void open(String name, Query q) {
            on(name, q);
            open.add(name);
        }
    }

    private final HttpServer http;
    private final State state;
    private final Routes routes = new Routes();

    private StandInServer(State state) throws IOException {
        this.state = state;
        AuthQueries.register(routes);
        AccountQueries.register(routes);
        AccountJobsQueries.register(routes);
        NoticeQueries.register(routes);
        AuthJobsQueries.register(routes);
        SupportQueries.register(routes);
        ProfileQueries.register(routes);
        PaymentQueries.register(routes);
        CatalogQueries.register(routes);
        LegacyQueries.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        state.baseUrl = baseUrl();
    }

    /** Starts a server with fresh state from seed.json on a free port of 127.0.0.1. */
    public static StandInServer start() {
        try {
            return new StandInServer(State.load());
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server did not start", e);
        }
    }

    /** The URL to give the app as its base URL, e.g. "http://127.0.0.1:40123/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start();
        System.out.println("Stand-in account server: " + server.baseUrl());
    }

    /** The registered name of a request: "byt:Q" / "tomsk:Q" for proxy queries, else the query, else the action. */
    static String queryName(Map<String, String> p) {
        String proxy = p.get("proxyquery");
        if (proxy != null && !proxy.isEmpty()) {
            String plugin = p.get("plugin") == null ? "" : p.get("plugin");
            return plugin.replace("TmkProxy", "").replace("Proxy", "") + ":" + proxy;
        }
        String q = p.get("query");
        return q != null && !q.isEmpty() ? q : p.get("action");
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject body;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            Page page = routes.pages.get(ex.getRequestURI().getPath());
            if (page != null) {
                servePage(ex, page, p);
                return;
            }
            body = answer(queryName(p), p);
        } catch (RuntimeException e) {
            body = error(ERR_REFUSED, "Ошибка сервера: " + e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String name, Map<String, String> p) {
        synchronized (state) {
            try {
                Query q = name == null ? null : routes.queries.get(name);
                if (q == null) return error(ERR_UNKNOWN, "Неизвестный запрос: " + name);
                Call call = new Call(p, state);
                if (!routes.open.contains(name)) state.profileOf(call.opt("session"));
                JsonElement result = q.answer(call);
                if (result.isJsonObject()) return result.getAsJsonObject();
                JsonObject ok = new JsonObject();
                ok.addProperty("success", true);
                ok.addProperty("total", result.getAsJsonArray().size());
                ok.add("data", result);
                return ok;
            } catch (Refusal r) {
                return error(r.code, r.getMessage());
            }
        }
    }

    private void servePage(HttpExchange ex, Page page, Map<String, String> p) throws IOException {
        String html;
        synchronized (state) {
            try {
                html = page.html(new Call(p, state));
            } catch (Redirect r) {
                ex.getResponseHeaders().set("Location", r.location);
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            } catch (Refusal r) {
                html = "<html><body><p>" + r.getMessage() + "</p></body></html>";
            }
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(int code, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("success", false);
        e.addProperty("total", 0);
        e.add("data", new JsonArray());
        e.addProperty("err_code", code);
        e.addProperty("err_text", text);
        return e;
    }

    /** Builds a JSON object from name/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A one-row data list. */
    static JsonArray rows(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement i : items) a.add(i);
        return a;
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8").trim(), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
