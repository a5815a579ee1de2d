// Stand-in for the account API server: the sign-in jobs beside the plain login - the one-time SMS
// password, the registration of a new profile and the confirmation of its phone, the profile fields
// still empty after login, the password recovery by phone or e-mail, and the account server's side of
// the Lorlavan single sign-on (SSO profiles in "lorlavan_profiles" as the SSO hands them over, linked
// to the user by his "lorlavan_profile"). Codes "sent by SMS" are kept in the state's "sms_codes"
// (phone -> code), where a test reads them as the user reads the SMS.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;

import static stubs.server.StandInServer.ERR_LOGIN;
import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class AuthJobsQueries {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** err_code of an SSO sign-in whose SSO profile is linked to no account (link one or register). */
    static final int ERR_LORLAVAN_NOT_LINKED = 150;

    /** The link the sign-on page sends the browser back into the app with (the app's lorlavan_auth link). */
    static final String LORLAVAN_RETURN = "lorlavan_auth://sso?lorlavan_token=";

    private AuthJobsQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.open("SendSmsOnetimePsw", c -> {
            String phone = knownPhone(c.state, c.get("login"));
            sendCode(c.state, phone);
            return rows(obj("kd_result", 0, "nm_result", "Одноразовый пароль отправлен на номер " + phone));
        });
        r.open("GetRegistrationElements", c -> NoticeQueries.section(c.state, "registration"));
        r.open("GetRegistrationAttributes", c -> attributes(c.state, "registration_attributes"));
        r.open("ProfileRegistration", AuthJobsQueries::registerProfile);
        r.open("GetProfileEmptyElements", c -> NoticeQueries.section(c.state, "empty_fields"));
        r.open("GetProfileAttributesEmpty", AuthJobsQueries::emptyAttributes);
        r.open("GetProfileAttributesEmptyEvent", AuthJobsQueries::emptyAttributes);
        r.open("ProfileEditEmpty", AuthJobsQueries::fillEmpty);
        r.open("SendPswRestoreSms", c -> {
            String phone = knownPhone(c.state, c.get("nn_phone"));
            sendCode(c.state, phone);
            return rows(obj("kd_result", 0, "nm_result", "Код отправлен на номер " + phone,
                    "nn_code_length", c.state.seed.getAsJsonObject("settings").get("SUOP_CODE_LENGTH")));
        });
        r.open("PswRestorePhoneConfirm", c -> {
            String phone = knownPhone(c.state, c.get("nn_phone"));
            takeCode(c.state, phone, c.get("nn_code"));
            String psw = c.opt("psw");
            if (psw != null) c.state.user().addProperty("password", psw);
            return rows(obj("kd_result", 0, "nm_result", "Пароль изменён"));
        });
        r.open("PhoneConfirm", c -> {
            String id = c.get("id_profile");
            takeCode(c.state, phoneOfProfile(c.state, id), c.get("nn_code"));
            if (id.equals(c.state.user().get("id_profile").getAsString())) {
                c.state.user().addProperty("pr_phone_confirmed", true);
            }
            for (JsonElement e : c.state.list(c.state.seed, "registrations")) {
                JsonObject p = e.getAsJsonObject();
                if (id.equals(p.get("id_profile").getAsString())) p.addProperty("pr_phone_confirmed", true);
            }
            return rows(obj("kd_result", 0, "nm_result", "Номер телефона подтверждён"));
        });
        r.open("SendSmsConfirmRepeat", c -> {
            String phone = phoneOfProfile(c.state, c.get("id_profile"));
            sendCode(c.state, phone);
            return rows(obj("kd_result", 0, "nm_result", "Код отправлен на номер " + phone));
        });
        r.on("LorlavanLinkUser", c -> {
            String sso = c.get("lorlavan_profile");
            ssoProfile(c.state, sso);
            if (lorlavanLinked(c.state, sso)) {
                throw new StandInServer.Refusal(ERR_REFUSED, "Учётная запись Госуслуг уже привязана к другому профилю");
            }
            c.state.user().addProperty("lorlavan_profile", sso);
            return rows(obj("kd_result", 0, "nm_result", "Учётная запись Госуслуг привязана к профилю"));
        });
        r.on("LorlavanCheckDiff", c -> lorlavanDiff(c.state, c.get("lorlavan_profile")));
        r.on("LorlavanUpdateUser", c -> {
            JsonObject values = profileValues(c.state);
            for (JsonElement d : lorlavanDiff(c.state, linkedProfile(c.state))) {
                JsonObject param = d.getAsJsonObject();
                values.add(param.get("nm_param").getAsString(), param.get("vl_param"));
                // the contacts screen reads the profile's own e-mail
                if ("NM_EMAIL".equals(param.get("nm_param").getAsString())) c.state.user().add("nm_email", param.get("vl_param"));
            }
            return rows(obj("kd_result", 0, "nm_result", "Данные профиля обновлены"));
        });
        r.on("LorlavanNoUpdateUser", c -> {
            linkedProfile(c.state);
            return rows(obj("kd_result", 0, "nm_result", "Данные профиля оставлены без изменений"));
        });
        r.open("LorlavanRegUser", AuthJobsQueries::lorlavanRegister);
        // the sign-on's stand-in page (LORLAVAN_URL): signing in as one of its profiles returns to the app
        r.page("/sso", AuthJobsQueries::ssoPage);
        r.page("/sso/login", c -> {
            ssoProfile(c.state, c.get("profile"));
            throw new StandInServer.Redirect(LORLAVAN_RETURN + c.get("profile"));
        });
        r.page("/sso/logout", c -> {
            throw new StandInServer.Redirect("lorlavan_logout://sso");
        });
        r.open("SendPswRestoreEmail", c -> {
            String email = c.get("nm_email_to").trim();
            if (!email.equalsIgnoreCase(c.state.user().get("nm_email").getAsString())) {
                throw new StandInServer.Refusal(ERR_REFUSED, "Пользователь с таким e-mail не найден");
            }
            return rows(obj("kd_result", 0, "nm_result", "Ссылка для смены пароля отправлена на " + email));
        });
    }

    /** True when [login] is the phone [phone] (its digits, with 8 or 7 in front). */
    static boolean samePhone(String login, String phone) {
        String digits = login.replaceAll("\\D", "");
        return digits.length() == 11 && digits.substring(1).equals(phone.substring(1));
    }

    /** The user's phone when [login] names it, else a refusal. */
    static String knownPhone(State s, String login) {
        String phone = s.user().get("nn_phone").getAsString();
        if (!samePhone(login, phone)) {
            throw new StandInServer.Refusal(ERR_LOGIN, "Пользователь с таким номером телефона не найден");
        }
        return phone;
    }

    /** "Sends" a new code to the phone: the code the next check of this phone accepts. */
    static void sendCode(State s, String phone) {
        int length = s.seed.getAsJsonObject("settings").get("SUOP_CODE_LENGTH").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(RANDOM.nextInt(10));
        smsCodes(s).addProperty(phone, code.toString());
    }

    /** Accepts the code last sent to the phone, once; refuses any other. */
    static void takeCode(State s, String phone, String code) {
        JsonElement sent = smsCodes(s).get(phone);
        if (sent == null || !sent.getAsString().equals(code.trim())) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Неверный код подтверждения");
        }
        smsCodes(s).remove(phone);
    }

    /** True when [code] is the one-time password last sent to the user's phone (it is used up). */
    static boolean isOneTimePassword(State s, String login, String code) {
        if (code == null) return false;
        try {
            takeCode(s, knownPhone(s, login), code);
            return true;
        } catch (StandInServer.Refusal r) {
            return false;
        }
    }

    static JsonObject smsCodes(State s) {
        if (!s.seed.has("sms_codes")) s.seed.add("sms_codes", new JsonObject());
        return s.seed.getAsJsonObject("sms_codes");
    }

    /** The phone of the profile [id]: the user's, or that of a profile registered here. */
    static String phoneOfProfile(State s, String id) {
        if (id.equals(s.user().get("id_profile").getAsString())) return s.user().get("nn_phone").getAsString();
        for (JsonElement e : s.list(s.seed, "registrations")) {
            JsonObject p = e.getAsJsonObject();
            if (id.equals(p.get("id_profile").getAsString()) && p.has("NN_PHONE")) {
                return p.get("NN_PHONE").getAsString().replaceAll("\\D", "");
            }
        }
        throw new StandInServer.Refusal(ERR_REFUSED, "Профиль не найден");
    }

    /** The data the SSO holds for the SSO profile [sso]; an unknown one is refused. */
    private static JsonObject ssoProfile(State s, String sso) {
        JsonObject profiles = s.seed.getAsJsonObject("lorlavan_profiles");
        if (profiles == null || !profiles.has(sso)) {
            throw new StandInServer.Refusal(ERR_LOGIN, "Учётная запись Госуслуг не найдена");
        }
        return profiles.getAsJsonObject(sso);
    }

    /** Stand-in of the sign-on service's page: one sign-in link a profile it holds. */
    private static String ssoPage(StandInServer.Call c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Госуслуги</title></head><body><h3>Вход через Госуслуги</h3>");
        for (String sso : c.state.seed.getAsJsonObject("lorlavan_profiles").keySet()) {
            JsonObject p = c.state.seed.getAsJsonObject("lorlavan_profiles").getAsJsonObject(sso);
            html.append("<p><a id=\"").append(sso).append("\" href=\"sso/login?profile=").append(sso).append("\">Войти: ")
                    .append(p.get("NM_LAST").getAsString()).append(' ').append(p.get("NM_FIRST").getAsString()).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private static boolean lorlavanLinked(State s, String sso) {
        boolean linked = s.user().has("lorlavan_profile") && s.user().get("lorlavan_profile").getAsString().equals(sso);
        for (JsonElement e : s.list(s.seed, "registrations")) {
            JsonObject p = e.getAsJsonObject();
            linked |= p.has("lorlavan_profile") && p.get("lorlavan_profile").getAsString().equals(sso);
        }
        return linked;
    }

    /** The login an SSO sign-in with [sso] opens: the user's when his profile is linked to it. */
    static String lorlavanOwner(State s, String sso) {
        ssoProfile(s, sso);
        JsonObject u = s.user();
        if (u.has("lorlavan_profile") && u.get("lorlavan_profile").getAsString().equals(sso)) {
            return u.get("login").getAsString();
        }
        if (lorlavanLinked(s, sso)) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Подтвердите номер телефона профиля, созданного через Госуслуги");
        }
        throw new StandInServer.Refusal(ERR_LORLAVAN_NOT_LINKED,
                "Учётная запись Госуслуг не связана с личным кабинетом. Войдите в личный кабинет, чтобы привязать её, или зарегистрируйтесь");
    }

    /** The SSO profile linked to the user; refused without one. */
    private static String linkedProfile(State s) {
        if (!s.user().has("lorlavan_profile")) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Учётная запись Госуслуг не привязана к профилю");
        }
        return s.user().get("lorlavan_profile").getAsString();
    }

    private static JsonObject profileValues(State s) {
        if (!s.seed.has("profile_values")) s.seed.add("profile_values", new JsonObject());
        return s.seed.getAsJsonObject("profile_values");
    }

    /** The profile attributes whose SSO value differs from the user's value: name, caption and the SSO value. */
    private static JsonArray lorlavanDiff(State s, String sso) {
        JsonObject data = ssoProfile(s, sso);
        JsonObject values = profileValues(s);
        JsonArray out = new JsonArray();
        for (JsonElement a : s.list(s.seed, "profile_attributes")) {
            JsonObject attr = a.getAsJsonObject();
            String column = attr.get("nm_column").getAsString();
            if (data.has(column) && !data.get(column).equals(values.get(column))) {
                out.add(obj("nm_param", column, "nm_title", attr.get("nm_attribute"), "vl_param", data.get(column)));
            }
        }
        return out;
    }

    /** A new profile from the SSO profile's data, linked to it; a phone already known is refused. */
    private static JsonElement lorlavanRegister(StandInServer.Call c) {
        State s = c.state;
        String sso = c.get("lorlavan_profile");
        JsonObject data = ssoProfile(s, sso);
        if (lorlavanLinked(s, sso)) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Учётная запись Госуслуг уже привязана к профилю");
        }
        String phone = data.has("NN_PHONE") ? data.get("NN_PHONE").getAsString() : "";
        if (samePhone(phone, s.user().get("nn_phone").getAsString())) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Пользователь с таким номером телефона уже зарегистрирован. Войдите, чтобы привязать учётную запись Госуслуг");
        }
        JsonArray registered = s.list(s.seed, "registrations");
        JsonObject profile = data.deepCopy();
        String id = String.valueOf(200000 + registered.size() + 1);
        profile.addProperty("id_profile", id);
        profile.addProperty("lorlavan_profile", sso);
        registered.add(profile);
        if (!phone.isEmpty()) sendCode(s, phone);
        return rows(obj("kd_result", 0, "id_profile", id, "nn_phone", phone,
                "nm_result", "Профиль создан по данным Госуслуг. Подтвердите телефон кодом из SMS"));
    }

    private static JsonArray attributes(State s, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement a : s.list(s.seed, name)) out.add(a.deepCopy());
        return rows(obj("attributes", out));
    }

    /** A new profile from the filled registration form; a phone or e-mail already known is refused. */
    private static JsonElement registerProfile(StandInServer.Call c) {
        State s = c.state;
        JsonObject profile = new JsonObject();
        for (JsonElement a : s.list(s.seed, "registration_attributes")) {
            JsonObject attr = a.getAsJsonObject();
            String column = attr.get("nm_column").getAsString();
            String value = c.opt(column);
            if (value == null && attr.get("pr_required").getAsBoolean()) {
                throw new StandInServer.Refusal(ERR_PARAM, "Не заполнено поле " + attr.get("nm_attribute").getAsString());
            }
            if (value != null) profile.addProperty(column, value.trim());
        }
        String phone = profile.has("NN_PHONE") ? profile.get("NN_PHONE").getAsString().replaceAll("\\D", "") : "";
        JsonArray registered = s.list(s.seed, "registrations");
        boolean taken = samePhone(phone, s.user().get("nn_phone").getAsString());
        for (JsonElement e : registered) {
            taken |= e.getAsJsonObject().get("NN_PHONE").getAsString().replaceAll("\\D", "").equals(phone);
        }
        if (taken) throw new StandInServer.Refusal(ERR_REFUSED, "Пользователь с таким номером телефона уже зарегистрирован");
        String id = String.valueOf(200000 + registered.size() + 1);
        profile.addProperty("id_profile", id);
        registered.add(profile);
        if (!phone.isEmpty()) sendCode(s, phone);
        return rows(obj("kd_result", 0, "id_profile", id,
                "nm_result", "Профиль создан. Подтвердите телефон кодом из SMS"));
    }

    /** The user's mandatory profile attributes ("profile_values" holds the user's values) that have no value yet. */
    static JsonArray missingAttributes(State s) {
        JsonArray out = new JsonArray();
        JsonObject values = s.seed.getAsJsonObject("profile_values");
        for (JsonElement a : s.list(s.seed, "profile_attributes")) {
            JsonObject attr = a.getAsJsonObject();
            String column = attr.get("nm_column").getAsString();
            JsonElement v = values == null ? null : values.get(column);
            if (attr.get("pr_required").getAsBoolean() && (v == null || v.getAsString().isEmpty())) {
                out.add(attr.deepCopy());
            }
        }
        return out;
    }

    private static void checkProfile(StandInServer.Call c) {
        if (!c.get("id_profile").equals(c.state.user().get("id_profile").getAsString())) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Профиль не найден");
        }
    }

    private static JsonElement emptyAttributes(StandInServer.Call c) {
        checkProfile(c);
        return rows(obj("attributes", missingAttributes(c.state)));
    }

    /** Stores the sent values of the empty attributes; a required one sent empty is refused. */
    private static JsonElement fillEmpty(StandInServer.Call c) {
        checkProfile(c);
        if (!c.state.seed.has("profile_values")) c.state.seed.add("profile_values", new JsonObject());
        JsonObject values = c.state.seed.getAsJsonObject("profile_values");
        // the app sends the form as the "attributes" JSON list of nm_column / vl_attribute
        JsonObject sent = new JsonObject();
        for (JsonElement e : JsonParser.parseString(c.get("attributes")).getAsJsonArray()) {
            JsonObject attr = e.getAsJsonObject();
            JsonElement v = attr.get("vl_attribute");
            if (v != null && !v.isJsonNull() && !v.getAsString().trim().isEmpty()) sent.add(attr.get("nm_column").getAsString(), v);
        }
        for (JsonElement a : missingAttributes(c.state)) {
            String column = a.getAsJsonObject().get("nm_column").getAsString();
            String value = sent.has(column) ? sent.get(column).getAsString() : null;
            if (value == null) {
                throw new StandInServer.Refusal(ERR_PARAM, "Не заполнено поле " + a.getAsJsonObject().get("nm_attribute").getAsString());
            }
            values.addProperty(column, value.trim());
        }
        return rows(obj("kd_result", 0, "nm_result", "Данные профиля сохранены"));
    }
}
