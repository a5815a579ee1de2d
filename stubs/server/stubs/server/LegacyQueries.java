// Stand-in for the account API server: the request to correct the readings of a meter
// (CrmCheckCorrRequest) with the photos uploaded for it beforehand (UploadFile, CrmDeleteFile of
// SupportQueries); each accepted request is kept in "counter_corrections".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class LegacyQueries {

    private LegacyQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.on("CrmCheckCorrRequest", c -> {
            JsonObject account = c.state.linkedAccount(c.get("id_service"));
            JsonArray meters = json(c, "vl_counter").getAsJsonObject().getAsJsonArray("vl_counter");
            if (meters == null || meters.size() == 0) throw new StandInServer.Refusal(ERR_PARAM, "Не указан прибор учёта");
            JsonArray readings = json(c, "vl_indications").getAsJsonArray();
            if (readings.size() == 0) throw new StandInServer.Refusal(ERR_PARAM, "Не указаны верные показания");
            JsonArray uploads = c.state.list(c.state.seed, "crm_uploads");
            JsonArray docs = new JsonArray();
            for (JsonElement d : json(c, "vl_docs").getAsJsonArray()) {
                String idDoc = d.getAsJsonObject().get("id_doc").getAsString();
                if ("0".equals(idDoc)) continue;
                if (State.find(uploads, "id_doc", idDoc) == null) throw new StandInServer.Refusal(ERR_REFUSED, "Файл не найден");
                docs.add(d);
            }
            if (docs.size() == 0) throw new StandInServer.Refusal(ERR_PARAM, "Прикрепите фото прибора учёта");
            JsonArray corrections = c.state.list(c.state.seed, "counter_corrections");
            int idContact = 8000 + corrections.size() + 1;
            JsonObject request = obj("id_contact", idContact, "id_service", account.get("id_service"),
                    "nm_meter_num", meters.get(0).getAsJsonObject().get("nm_meter_num"),
                    "nn_plomb", c.opt("nn_plomb"), "vl_note", c.opt("vl_note"));
            request.add("vl_indications", readings);
            request.add("vl_docs", docs);
            corrections.add(request);
            return rows(obj("kd_result", 0,
                    "nm_result", "Заявка на исправление показаний №" + idContact + " зарегистрирована",
                    "id_client", c.state.user().get("id_profile"), "id_contact", idContact,
                    "id_service_crm", account.get("id_service")));
        });
    }

    private static JsonElement json(StandInServer.Call c, String name) {
        String text = c.get(name);
        try {
            return JsonParser.parseString(text);
        } catch (com.google.gson.JsonParseException e) {
            throw new StandInServer.Refusal(ERR_PARAM, "Неверное значение параметра " + name);
        }
    }
}
