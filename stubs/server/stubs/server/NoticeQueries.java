// Stand-in for the account API server: notices of an account (list, counts, critical status,
// read/action marks), the background notice routine, ad banners and the screen section elements.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class NoticeQueries {

    private NoticeQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.on("GetLSNotice", c -> {
            String from = State.day(c.opt("dt_st")), to = State.day(c.opt("dt_en"));
            JsonArray out = new JsonArray();
            for (JsonObject n : notices(c)) {
                // dated as of dt_seed, shown moved by whole months like the account histories
                String created = n.get("dt_create").getAsString();
                String d = AccountJobsQueries.move(c.state, created);
                JsonObject shown = n.deepCopy();
                shown.addProperty("dt_create", d + created.substring(10));
                if ((from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)) out.add(shown);
            }
            return out;
        });
        r.on("GetLSNoticeCount", c -> {
            int unread = 0;
            for (JsonObject n : notices(c)) if (!n.get("pr_readed").getAsBoolean()) unread++;
            return rows(obj("cnt_notice", unread));
        });
        r.on("GetLSNoticeCriticalStatus", c -> {
            for (JsonObject n : notices(c)) {
                if (n.get("is_critical").getAsBoolean() && !n.get("pr_readed").getAsBoolean()) {
                    return rows(obj("is_critical", true, "nm_title", n.get("nm_header")));
                }
            }
            return rows(obj("is_critical", false));
        });
        r.on("SetNoticeReaded", c -> {
            notice(c).addProperty("pr_readed", true);
            return rows(obj("kd_result", 0));
        });
        r.on("SetActionDate", c -> {
            JsonObject n = notice(c);
            n.addProperty("kd_event_action", c.getInt("kd_event_action"));
            n.addProperty("dt_action", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            return rows(obj("kd_result", 0));
        });
        // The routine run after login: answers how many unread notices the user's accounts hold
        r.on("NoticeRoutine", c -> {
            int unread = 0;
            for (JsonElement acc : c.state.linkedAccounts()) {
                String id = acc.getAsJsonObject().get("id_service").getAsString();
                for (JsonElement n : c.state.list(c.state.seed, "notices")) {
                    JsonObject o = n.getAsJsonObject();
                    if (o.get("id_service").getAsString().equals(id) && !o.get("pr_readed").getAsBoolean()) unread++;
                }
            }
            return rows(obj("kd_result", 0, "cnt_notice", unread));
        });
        // Pop-up banners are shown until marked read (SetNoticeReaded)
        r.on("GetAdElementsPopUp", c -> banners(c, true, null, null));
        r.on("GetAdElementsLS", c -> {
            c.state.linkedAccount(c.get("id_service"));
            return banners(c, false, c.get("id_service"), c.get("kd_section"));
        });
        r.on("GetSectionElements", c -> section(c.state, c.get("kd_section")));
        r.on("GetSectionElementsDtCache", c -> sectionDate(c.state, c.get("kd_section")));
    }

    /** The notices of the user's account named by id_service. */
    private static Iterable<JsonObject> notices(StandInServer.Call c) {
        String id = c.state.linkedAccount(c.get("id_service")).get("id_service").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement n : c.state.list(c.state.seed, "notices")) {
            if (n.getAsJsonObject().get("id_service").getAsString().equals(id)) out.add(n.getAsJsonObject());
        }
        return out;
    }

    /** The notice or banner with the id_notice of the call, if it is one of the user's. */
    private static JsonObject notice(StandInServer.Call c) {
        String id = c.get("id_notice");
        JsonObject n = State.find(c.state.list(c.state.seed, "banners"), "id_notice", id);
        if (n == null) {
            n = State.find(c.state.list(c.state.seed, "notices"), "id_notice", id);
            if (n != null) c.state.linkedAccount(n.get("id_service").getAsString());
        }
        if (n == null) throw new StandInServer.Refusal(ERR_REFUSED, "Уведомление не найдено");
        return n;
    }

    private static JsonArray banners(StandInServer.Call c, boolean popup, String idService, String kdSection) {
        JsonArray elements = new JsonArray();
        for (JsonElement e : c.state.list(c.state.seed, "banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("popup").getAsBoolean() != popup) continue;
            if (popup ? b.get("pr_readed").getAsBoolean()
                    : !(matches(b, "id_service", idService) && matches(b, "kd_section", kdSection))) continue;
            elements.add(b);
        }
        return rows(obj("elements", elements));
    }

    /** True when the object has no such member (it applies to all) or the member equals the value. */
    private static boolean matches(JsonObject o, String member, String value) {
        return !o.has(member) || o.get(member).getAsString().equals(value);
    }

    /** The elements of a screen section, one data row: {"elements": [...]}; a section not in the seed has none. */
    static JsonArray section(State s, String kdSection) {
        JsonObject sec = s.seed.getAsJsonObject("sections").getAsJsonObject(kdSection);
        return rows(obj("elements", sec == null ? new JsonArray() : sec.get("elements")));
    }

    /** When a section last changed, for the app's element cache. */
    static JsonArray sectionDate(State s, String kdSection) {
        JsonObject sec = s.seed.getAsJsonObject("sections").getAsJsonObject(kdSection);
        return rows(obj("dt_change", sec == null ? s.seed.get("dt_seed") : sec.get("dt_change")));
    }
}
