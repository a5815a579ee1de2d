// Stand-in for the account API server: the profile tab - the profile's attributes and their edits,
// contact confirmation (a new phone by a code sent by SMS), the password change, advertising and
// e-bill subscriptions.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class ProfileQueries {

    private ProfileQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.on("GetProfileAttributesValues", c -> rows(obj("attributes", attributes(c.state))));
        r.on("ProfileEdit", c -> {
            JsonArray sent = JsonParser.parseString(c.get("attributes")).getAsJsonArray();
            JsonObject user = c.state.user();
            JsonObject values = values(c.state);
            for (JsonElement e : sent) {
                JsonObject a = e.getAsJsonObject();
                String column = a.get("nm_column").getAsString();
                String value = a.has("vl_attribute") && !a.get("vl_attribute").isJsonNull() ? a.get("vl_attribute").getAsString().trim() : "";
                JsonObject known = State.find(c.state.list(c.state.seed, "profile_attributes"), "nm_column", column);
                if ("NN_PHONE".equals(column)) {
                    String digits = value.replaceAll("\\D", "");
                    if (digits.length() != 11) throw new StandInServer.Refusal(ERR_PARAM, "Неверный номер телефона");
                    user.addProperty("nn_phone", digits);
                    user.addProperty("pr_phone_confirmed", false);
                    // the new number is confirmed by the code sent to it (PhoneChangeConfirm)
                    AuthJobsQueries.sendCode(c.state, digits);
                    continue;
                }
                if (known == null) throw new StandInServer.Refusal(ERR_PARAM, "Неизвестное поле " + column);
                if (known.get("pr_required").getAsBoolean() && value.isEmpty()) {
                    throw new StandInServer.Refusal(ERR_PARAM, "Не заполнено поле \"" + known.get("nm_attribute").getAsString() + "\"");
                }
                if ("NM_EMAIL".equals(column) && !value.equals(user.get("nm_email").getAsString())) {
                    if (!value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StandInServer.Refusal(ERR_PARAM, "Неверный формат e-mail");
                    user.addProperty("nm_email", value);
                    user.addProperty("pr_email_confirmed", false);
                    moveMailings(c.state, "pr_pd_subscr_chg", "pd_subscriptions", value);
                    moveMailings(c.state, "pr_ad_subscr_chg", "ad_subscriptions", value);
                }
                values.addProperty(column, value);
            }
            return rows(obj("kd_result", 0, "nm_result", "Данные профиля сохранены"));
        });
        r.on("PhoneChangeConfirm", c -> {
            JsonObject user = c.state.user();
            AuthJobsQueries.takeCode(c.state, user.get("nn_phone").getAsString(), c.get("nn_code"));
            user.addProperty("pr_phone_confirmed", true);
            return rows(obj("kd_result", 0, "nm_result", "Номер телефона подтверждён"));
        });
        // the code screen's "send again": a new code to the new number that waits for its confirmation
        r.on("SendSmsPhoneChangeRepeat", c -> {
            String phone = c.state.user().get("nn_phone").getAsString();
            String digits = c.get("nn_phone_new").replaceAll("\\D", "");
            if (digits.length() < 10 || !phone.endsWith(digits.substring(digits.length() - 10))) {
                throw new StandInServer.Refusal(ERR_PARAM, "Неверный номер телефона");
            }
            AuthJobsQueries.sendCode(c.state, phone);
            return rows(obj("kd_result", 0, "nm_result", "Код отправлен на номер " + phone));
        });
        // the external sign-on system (Lorlavan): linked when the user has its profile (LorlavanLinkUser)
        r.on("LinkedSystems", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.list(c.state.seed, "linked_systems")) {
                JsonObject system = e.getAsJsonObject().deepCopy();
                system.add("id_itg_profile", c.state.user().get("lorlavan_profile"));
                out.add(system);
            }
            return out;
        });
        r.on("IsConfirm", c -> {
            JsonObject u = c.state.user();
            return rows(obj("pr_phone_confirmed", u.get("pr_phone_confirmed").getAsBoolean(),
                    "pr_email_confirmed", !u.has("pr_email_confirmed") || u.get("pr_email_confirmed").getAsBoolean(),
                    "pr_phone_confirm_enable", true, "pr_email_confirm_enable", true));
        });
        // A repeat of the e-mail confirmation: the link is "sent" (the SMS repeat is AuthJobsQueries')
        r.open("SendEmailConfirmRepeat", c -> {
            own(c);
            return rows(obj("kd_result", 0, "nm_result", "Письмо для подтверждения отправлено на " + c.get("nm_email_to")));
        });
        r.on("PswChange", c -> {
            JsonObject u = c.state.user();
            if (!u.get("password").getAsString().equals(c.get("psw_old"))) {
                throw new StandInServer.Refusal(ERR_REFUSED, "Неверно указан текущий пароль");
            }
            String next = c.get("psw_new");
            if (next.equals(c.get("psw_old"))) throw new StandInServer.Refusal(ERR_PARAM, "Новый пароль совпадает с текущим");
            u.addProperty("password", next);
            return rows(obj("kd_result", 0, "nm_result", "Пароль изменён"));
        });

        r.on("GetAdSubscrStatus", c -> c.state.list(c.state.seed, "ad_subscriptions"));
        r.on("UserSetProfileSubscr", c -> {
            // the provider's row (by the account, when one is named) that holds the subscription kind
            String provider = providerOf(c.state, c.opt("id_service"));
            for (JsonElement e : c.state.list(c.state.seed, "ad_subscriptions")) {
                JsonObject row = e.getAsJsonObject();
                if (provider != null && !provider.equals(row.get("kd_provider").getAsString())) continue;
                if (setFlag(row, c.get("kd_subscr"), Boolean.parseBoolean(c.get("pr_subscr")), "email", "phone", "viber", "whatsapp")) {
                    return rows(obj("kd_result", 0, "nm_result", ""));
                }
            }
            throw new StandInServer.Refusal(ERR_PARAM, "Неизвестный вид подписки " + c.get("kd_subscr"));
        });
        r.on("GetTmkPdSubscrStatus", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.linkedAccounts()) {
                out.add(pdSubscription(c.state, e.getAsJsonObject()));
            }
            return out;
        });
        r.on("UserChangeLsSubscr", c -> {
            JsonObject row = pdSubscription(c.state, c.state.linkedAccount(c.get("id_service")));
            boolean on = Boolean.parseBoolean(c.get("pr_subscr"));
            if (row.has("f_use_change") && !row.get("f_use_change").getAsBoolean()) {
                throw new StandInServer.Refusal(ERR_REFUSED, "Изменение способа доставки квитанции сейчас недоступно");
            }
            boolean email = c.get("kd_subscr").equals(row.get("email_kd_subscr").getAsString());
            // e-mail and paper delivery exclude each other
            row.addProperty("email_pr_subscr", email == on);
            row.addProperty("phys_pr_subscr", email != on);
            return rows(obj("kd_result", 0, "nm_result", ""));
        });
        r.on("SetLsSubscrEmail", c -> {
            JsonObject row = pdSubscription(c.state, c.state.linkedAccount(c.get("id_service")));
            row.addProperty("email_pr_subscr", true);
            row.addProperty("phys_pr_subscr", false);
            return rows(obj("kd_result", 0, "nm_result", "Квитанция будет приходить на " + c.state.user().get("nm_email").getAsString()));
        });
        // which mailings follow the e-mail that the next ProfileEdit sets
        r.on("EmailSubscrChgFlags", c -> {
            c.state.user().addProperty("pr_pd_subscr_chg", Boolean.parseBoolean(c.get("pr_pd_subscr_chg")));
            c.state.user().addProperty("pr_ad_subscr_chg", Boolean.parseBoolean(c.get("pr_ad_subscr_chg")));
            return rows(obj("kd_result", 0, "nm_result", ""));
        });
    }

    /** The profile's form with the user's values, and the phone. */
    private static JsonArray attributes(State s) {
        JsonArray out = new JsonArray();
        JsonObject values = values(s);
        for (JsonElement e : s.list(s.seed, "profile_attributes")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String column = a.get("nm_column").getAsString();
            String value = "NM_EMAIL".equals(column) ? s.user().get("nm_email").getAsString()
                    : values.has(column) ? values.get(column).getAsString() : "";
            a.addProperty("vl_attribute", value);
            out.add(a);
        }
        out.add(obj("nm_column", "NN_PHONE", "nm_attribute", "Телефон", "nm_domain", "PHONE_DOMAIN", "pr_required", true,
                "pr_visible", true, "vl_attribute", s.user().get("nn_phone")));
        return out;
    }

    private static JsonObject values(State s) {
        if (!s.seed.has("profile_values")) s.seed.add("profile_values", new JsonObject());
        return s.seed.getAsJsonObject("profile_values");
    }

    /** The confirmation repeats name the profile by id_profile instead of a session. */
    private static void own(StandInServer.Call c) {
        if (!c.get("id_profile").equals(c.state.user().get("id_profile").getAsString())) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Профиль не найден");
        }
    }

    /** Moves the mailings of the list to the new e-mail when the user's flag (EmailSubscrChgFlags) asked for it. */
    private static void moveMailings(State s, String flag, String list, String email) {
        if (!s.user().has(flag) || !s.user().remove(flag).getAsBoolean()) return;
        for (JsonElement e : s.list(s.seed, list)) e.getAsJsonObject().addProperty("nm_email", email);
    }

    private static String providerOf(State s, String idService) {
        if (idService == null) return null;
        JsonObject acc = State.find(s.list(s.seed, "accounts"), "id_service", idService);
        return acc == null ? null : acc.get("kd_provider").getAsString();
    }

    /** Sets pr_subscr of the row's channel (email/phone/viber/whatsapp) whose kd_subscr is given; false if none. */
    private static boolean setFlag(JsonObject row, String kdSubscr, boolean on, String... channels) {
        for (String ch : channels) {
            if (row.has(ch + "_kd_subscr") && row.get(ch + "_kd_subscr").getAsString().equals(kdSubscr)) {
                row.addProperty(ch + "_pr_subscr", on);
                return true;
            }
        }
        return false;
    }

    /** The e-bill subscription of the account (kept in the seed's pd_subscriptions, created paper-only). */
    private static JsonObject pdSubscription(State s, JsonObject account) {
        JsonArray list = s.list(s.seed, "pd_subscriptions");
        JsonObject row = State.find(list, "id_service", account.get("id_service").getAsString());
        if (row == null) {
            row = obj("id_service", account.get("id_service"), "kd_provider", account.get("kd_provider"), "nn_ls", account.get("nn_ls"),
                    "email_kd_subscr", 1, "phys_kd_subscr", 2, "email_pr_subscr", false, "phys_pr_subscr", true,
                    "nm_address", account.get("nm_ls_group_full"), "nm_email", s.user().get("nm_email"), "f_use_change", true);
            list.add(row);
        }
        return row;
    }
}
