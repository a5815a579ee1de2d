// Stand-in for the account API server: start-up and sign-in queries (system settings, login by
// password or saved token, session check, logout, auth screen elements, contact-centre phones, push
// tokens, phone confirmation flag).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static stubs.server.StandInServer.ERR_LOGIN;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class AuthQueries {

    private AuthQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.open("GetSysSettings", c -> rows(obj("kd_result", 0, "settings", settings(c.state))));
        // action=auth: "login" (login, phone or e-mail) with "psw", or with the "vl_token" a former login gave,
        // or the "lorlavan_token" of an SSO profile linked to the user
        r.open("auth", AuthQueries::login);
        r.on("Init", c -> rows(profile(c.state, c.get("session"))));
        // logout: the session closes and the saved token stops signing in
        r.on("ProfileExit", c -> {
            c.state.sessions.remove(c.get("session"));
            if (c.opt("vl_token") != null) c.state.tokens.remove(c.opt("vl_token"));
            return rows(obj("kd_result", 0, "nm_result", ""));
        });
        r.open("GetAuthElements", c -> NoticeQueries.section(c.state, "auth"));
        r.open("TmkContactPhone", c -> c.state.list(c.state.seed, "contact_phones"));
        r.on("CheckNeedPhoneConfirm", c -> rows(obj("pr_need_phone_confirm",
                !c.state.user().get("pr_phone_confirmed").getAsBoolean())));
        r.on("SavePushToken", AuthQueries::savePush);
        r.on("SaveProfilePushToken", AuthQueries::savePush);
    }

    /** err_code of a login from an app too old for the server (the app offers the update). */
    static final int ERR_UPDATE = 302;

    /** The seed's settings, the sign-on pages' addresses (LORLAVAN_URL, LORLAVAN_LOGOUT_URL: paths) on this server. */
    private static JsonObject settings(State s) {
        JsonObject settings = s.seed.getAsJsonObject("settings").deepCopy();
        for (String page : new String[] {"LORLAVAN_URL", "LORLAVAN_LOGOUT_URL"}) {
            settings.addProperty(page, s.baseUrl + settings.get(page).getAsString());
        }
        return settings;
    }

    private static JsonElement login(StandInServer.Call c) {
        State s = c.state;
        JsonObject u = s.user();
        // a Lorlavan (SSO) sign-in names the profile linked to the SSO profile instead of a login
        String sso = c.opt("lorlavan_token");
        String login = sso != null ? AuthJobsQueries.lorlavanOwner(s, sso) : c.get("login").trim();
        boolean known = login.equals(u.get("login").getAsString())
                || AuthJobsQueries.samePhone(login, u.get("nn_phone").getAsString())
                || login.equalsIgnoreCase(u.get("nm_email").getAsString());
        // an app whose API version ("api_ver") is below the settings' minimum is asked to update
        if (c.getInt("api_ver") < s.seed.getAsJsonObject("settings").get("MIN_API_VER").getAsInt()) {
            throw new StandInServer.Refusal(ERR_UPDATE, "Версия приложения устарела. Обновите приложение");
        }
        String token = c.opt("vl_token");
        String owner = u.get("login").getAsString();
        boolean ok = known && (sso != null || (token != null
                ? owner.equals(s.tokens.get(token))
                : u.get("password").getAsString().equals(c.opt("psw"))
                        || AuthJobsQueries.isOneTimePassword(s, login, c.opt("psw"))));
        if (!ok) throw new StandInServer.Refusal(ERR_LOGIN, "Неверный логин или пароль");
        // a saved token stays valid, so the start-up sign-in works on every launch
        String newToken = token != null ? token : UUID.randomUUID().toString();
        s.tokens.put(newToken, owner);
        u.addProperty("cnt_auth", u.has("cnt_auth") ? u.get("cnt_auth").getAsInt() + 1 : 1);
        JsonObject datum = profile(s, s.openSession(owner));
        datum.addProperty("new_token", newToken);
        return rows(datum);
    }

    /**
     * The signed-in profile as the login and Init answers give it; kd_result 192 while mandatory
     * profile fields are still empty.
     */
    private static JsonObject profile(State s, String session) {
        JsonObject u = s.user();
        boolean filled = AuthJobsQueries.missingAttributes(s).size() == 0;
        return obj("kd_result", filled ? 0 : 192,
                "nm_result", filled ? "" : "Заполните обязательные поля профиля", "session", session,
                "id_profile", u.get("id_profile"), "cnt_auth", u.get("cnt_auth"),
                "nn_phone", u.get("nn_phone"), "nm_email", u.get("nm_email"),
                "settings", settings(s));
    }

    private static JsonElement savePush(StandInServer.Call c) {
        JsonArray pushes = c.state.list(c.state.user(), "push_tokens");
        JsonPrimitive push = new JsonPrimitive(c.get("vl_push"));
        if (!pushes.contains(push)) pushes.add(push);
        return rows(obj("kd_result", 0, "nm_result", ""));
    }
}
