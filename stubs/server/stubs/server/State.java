// Stand-in for the account API server: its in-memory state, a mutable copy of seed.json, plus the
// open sessions and login tokens. Lookups here refuse what the signed-in user may not see.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.ERR_SESSION;

public final class State {

    public final JsonObject seed;
    /** session -> the profile's login; token -> login, for the sign-in by saved token. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** The server's own address ("http://127.0.0.1:PORT/"), for the links its answers give. */
    String baseUrl = "";

    State(JsonObject seed) {
        this.seed = seed;
    }

    /**
     * Reads the file that the system property "standin.seed" names, else seed.json from the
     * classpath root, else stubs/server/seed.json under the working folder or its parent.
     */
    static State load() throws IOException {
        String named = System.getProperty("standin.seed");
        InputStream in = named != null ? Files.newInputStream(Paths.get(named)) : State.class.getResourceAsStream("/seed.json");
        if (in == null) {
            Path file = Paths.get("stubs/server/seed.json");
            if (!Files.exists(file)) file = Paths.get("../stubs/server/seed.json");
            in = Files.newInputStream(file);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public JsonObject user() {
        return seed.getAsJsonObject("user");
    }

    /** A top-level list of the seed (created empty when absent). */
    public JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    /** The profile that the session belongs to; refuses a missing or unknown session. */
    public JsonObject profileOf(String session) {
        if (session == null || !sessions.containsKey(session)) {
            throw new StandInServer.Refusal(ERR_SESSION, "Сессия не найдена или истекла, войдите заново");
        }
        return user();
    }

    String openSession(String login) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, login);
        return session;
    }

    /** The first object of the list whose member equals the value (compared as text). */
    static JsonObject find(JsonArray list, String member, String value) {
        for (JsonElement e : list) {
            JsonElement m = e.getAsJsonObject().get(member);
            if (m != null && !m.isJsonNull() && m.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The accounts the user has in the list (LSAdd / LSDelete change it), in that order. */
    public JsonArray linkedAccounts() {
        JsonArray out = new JsonArray();
        for (JsonElement id : list(user(), "ls")) {
            JsonObject acc = find(list(seed, "accounts"), "id_service", id.getAsString());
            if (acc != null) out.add(acc);
        }
        return out;
    }

    /** The user's account with this id_service, or a refusal. */
    public JsonObject linkedAccount(String idService) {
        JsonObject acc = find(linkedAccounts(), "id_service", idService);
        if (acc == null) throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт не найден среди ваших счетов");
        return acc;
    }

    /** A copy with only the plain members, leaving out the nested data the seed keeps beside them. */
    static JsonObject flat(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    /** A date "yyyy-MM-dd...", or "dd.MM.yyyy...", as "yyyy-MM-dd" for comparing; null stays null. */
    static String day(String s) {
        if (s == null || s.length() < 10) return null;
        if (s.charAt(2) == '.') return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        return s.substring(0, 10);
    }
}
