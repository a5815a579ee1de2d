// Stand-in for the account API server: the support tab - asking a question through the CRM form
// (providers, the user's accounts, services, FAQ, form fields, attachments, registration), by
// e-mail, the question history with its messages and files, and the answer's quality-control page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class SupportQueries {

    private SupportQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.on("CrmGetProviderList", c -> copy(c.state.list(c.state.seed, "crm_providers")));
        r.on("CrmLSList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.linkedAccounts()) {
                JsonObject acc = e.getAsJsonObject();
                JsonObject provider = provider(c, acc.get("kd_provider").getAsString());
                if (provider == null) continue;
                out.add(obj("nn_ls", acc.get("nn_ls"), "kd_system", 1, "kd_provider", acc.get("kd_provider"),
                        "id_service", acc.get("id_service"), "id_crm_provider", provider.get("id_crm_provider")));
            }
            return out;
        });
        r.on("CrmGetServiceList", c -> {
            String kdProvider = c.opt("kd_provider");
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.list(c.state.seed, "crm_services")) {
                JsonObject s = e.getAsJsonObject();
                if (kdProvider == null || s.get("kd_provider").getAsString().equals(kdProvider)) out.add(State.flat(s));
            }
            return out;
        });
        r.on("CrmServiceFaqList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.list(c.state.seed, "crm_faq")) {
                if (e.getAsJsonObject().get("kd_crm_service").getAsString().equals(c.get("kd_crm_service"))) out.add(e);
            }
            return out;
        });
        r.on("CrmGetServiceAttributes", c -> {
            JsonObject s = service(c, c.get("id_crm_service"));
            JsonObject provider = provider(c, s.get("kd_provider").getAsString());
            return rows(obj("kd_result", 0, "nm_result", "", "id_crm_provider", provider.get("id_crm_provider"),
                    "id_crm_service", s.get("uuid_crm_service"), "attributes", c.state.list(s, "attributes"),
                    "documents", c.state.list(s, "documents")));
        });
        // The feedback fields are filled in with the user's own contacts
        r.on("CrmGetDefaultValues", c -> rows(
                obj("nm_crm_attr", "NM_FEEDBACK_EMAIL", "vl_attribute", c.state.user().get("nm_email")),
                obj("nm_crm_attr", "NM_FEEDBACK_PHONE", "vl_attribute", PaymentQueries.nationalPhone(c.state.user().get("nn_phone").getAsString()))));
        r.on("UploadFile", c -> {
            JsonObject doc = upload(c, c.get("vl_doc_name"));
            doc.addProperty("id_doc_type", c.getInt("id_doc_type"));
            // id_document: the name the older ask-question screen reads the id under
            return rows(obj("id_doc", doc.get("id_doc"), "id_document", doc.get("id_doc")));
        });
        r.on("CrmDeleteFile", c -> {
            JsonArray uploads = c.state.list(c.state.seed, "crm_uploads");
            JsonObject doc = State.find(uploads, "id_doc", c.get("id_doc"));
            if (doc == null) throw new StandInServer.Refusal(ERR_REFUSED, "Файл не найден");
            uploads.remove(doc);
            return new JsonArray();
        });
        r.on("CrmRegContact", c -> {
            JsonObject s = service(c, c.get("id_crm_service"));
            String nnLs = c.opt("nn_ls");
            JsonObject account = null;
            for (JsonElement e : c.state.linkedAccounts()) {
                if (e.getAsJsonObject().get("nn_ls").getAsString().equals(nnLs)) account = e.getAsJsonObject();
            }
            if (account == null && !providerLsLess(c, s)) {
                throw new StandInServer.Refusal(ERR_PARAM, "Укажите лицевой счёт");
            }
            JsonObject info = JsonParser.parseString(c.get("service_info")).getAsJsonObject();
            for (JsonElement a : c.state.list(s, "attributes")) {
                JsonObject attr = a.getAsJsonObject();
                String column = attr.get("nm_column_name").getAsString();
                JsonElement v = info.get(column);
                if (attr.get("pr_required").getAsBoolean() && (v == null || v.isJsonNull() || v.getAsString().isEmpty())) {
                    throw new StandInServer.Refusal(ERR_PARAM, "Не заполнено поле \"" + attr.get("nm_attribute").getAsString() + "\"");
                }
            }
            JsonObject question = register(c, account, s.get("nm_crm_service").getAsString(),
                    info.has("NM_QUESTION") ? info.get("NM_QUESTION").getAsString() : "",
                    JsonParser.parseString(c.opt("vl_docs") == null ? "[]" : c.get("vl_docs")).getAsJsonArray());
            return rows(obj("nm_result", "Обращение №" + question.get("id_service").getAsString() + " зарегистрировано"));
        });
        // the rating page's result names the question that was rated
        r.on("QARedirect", c -> {
            JsonObject question = State.find(c.state.list(c.state.seed, "crm_questions"), "id_service", c.get("result"));
            if (question == null) throw new StandInServer.Refusal(ERR_REFUSED, "Обращение не найдено");
            return rows(obj("kd_result", 0, "nm_result", "Спасибо, ваша оценка ответа на обращение №" + question.get("id_service").getAsString() + " учтена"));
        });

        r.on("GetEmailRequestLSList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.linkedAccounts()) {
                JsonObject acc = e.getAsJsonObject();
                out.add(obj("id_service", acc.get("id_service"), "nn_ls", acc.get("nn_ls")));
            }
            return out;
        });
        r.on("GetEmailRequestAttributes", c -> rows(obj("attributes", c.state.list(c.state.seed, "crm_email_attributes"))));
        r.on("EmailRequestUploadFile", c -> {
            JsonObject doc = upload(c, c.get("vl_doc_name"));
            return rows(obj("vl_doc", doc.get("id_doc"), "vl_doc_name", doc.get("vl_doc_name")));
        });
        r.on("RegEmailRequest", c -> {
            JsonObject account = c.state.linkedAccount(c.get("id_service"));
            JsonArray attributes = JsonParser.parseString(c.get("attributes")).getAsJsonArray();
            String text = "";
            for (JsonElement a : attributes) {
                JsonObject attr = a.getAsJsonObject();
                JsonObject known = State.find(c.state.list(c.state.seed, "crm_email_attributes"), "nm_column",
                        attr.get("nm_column").getAsString());
                String value = attr.has("vl_attribute") && !attr.get("vl_attribute").isJsonNull() ? attr.get("vl_attribute").getAsString() : "";
                if (known != null && known.get("pr_required").getAsBoolean() && value.isEmpty()) {
                    throw new StandInServer.Refusal(ERR_PARAM, "Не заполнено поле \"" + known.get("nm_attribute").getAsString() + "\"");
                }
                if ("NM_QUESTION".equals(attr.get("nm_column").getAsString())) text = value;
            }
            JsonArray files = JsonParser.parseString(c.opt("files") == null ? "[]" : c.get("files")).getAsJsonArray();
            JsonObject question = register(c, account, "Вопрос по электронной почте", text, files);
            return rows(obj("kd_result", 0, "nm_result", "Ваше обращение №" + question.get("id_service").getAsString() + " отправлено"));
        });

        r.on("CrmGetServiceHistory", c -> {
            String idService = c.get("id_service");
            c.state.linkedAccount(idService);
            String from = State.day(c.opt("dt_st")), to = State.day(c.opt("dt_en"));
            JsonArray services = new JsonArray();
            for (JsonElement e : c.state.list(c.state.seed, "crm_questions")) {
                JsonObject q = e.getAsJsonObject();
                String day = State.day(q.get("dt_create").getAsString());
                if (q.get("id_service_ls").getAsString().equals(idService)
                        && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                    services.add(q);
                }
            }
            return rows(obj("vl_service", services));
        });
        r.on("CrmSetMsgReaded", c -> {
            c.state.linkedAccount(c.get("id_service"));
            int read = 0;
            for (JsonElement e : c.state.list(c.state.seed, "crm_questions")) {
                // the app names a whole question by its request id, or one message by its own id
                boolean whole = c.opt("id_message") == null || e.getAsJsonObject().get("id_request").getAsString().equals(c.get("id_message"));
                for (JsonElement m : c.state.list(e.getAsJsonObject(), "vl_message")) {
                    JsonObject msg = m.getAsJsonObject();
                    if (whole || msg.get("id_message").getAsString().equals(c.get("id_message"))) {
                        msg.addProperty("pr_readed", true);
                        read++;
                    }
                }
            }
            return rows(obj("kd_result", read > 0 ? 0 : 1, "nm_result", read > 0 ? "" : "Сообщение не найдено"));
        });
        r.on("CrmGetFile", c -> {
            JsonObject question = State.find(c.state.list(c.state.seed, "crm_questions"), "id_service", c.get("id_service"));
            if (question == null) throw new StandInServer.Refusal(ERR_REFUSED, "Обращение не найдено");
            // the question's own documents and those of its messages
            JsonArray docs = new JsonArray();
            docs.addAll(c.state.list(question, "docs"));
            for (JsonElement m : c.state.list(question, "vl_message")) docs.addAll(c.state.list(m.getAsJsonObject(), "docs"));
            for (JsonElement d : docs) {
                if (d.getAsJsonObject().get("id_doc").getAsString().equals(c.get("id_doc"))) {
                    for (JsonElement f : c.state.list(d.getAsJsonObject(), "doc_files")) {
                        JsonObject file = f.getAsJsonObject();
                        if (file.get("id_file").getAsString().equals(c.get("id_file"))) {
                            return rows(obj("nm_file", file.get("nm_file"), "vl_file", file.get("vl_file")));
                        }
                    }
                }
            }
            throw new StandInServer.Refusal(ERR_REFUSED, "Файл не найден");
        });
        r.on("CrmGetQualityControlFrame", c -> {
            JsonObject question = State.find(c.state.list(c.state.seed, "crm_questions"), "id_service", c.get("id_crm_service"));
            if (question == null) throw new StandInServer.Refusal(ERR_REFUSED, "Обращение не найдено");
            return rows(obj("kd_result", 0, "nm_result", "",
                    "nm_link", "https://quality.provider.example/rate?id=" + question.get("id_service").getAsString()
                            + "&back=" + c.get("nm_back_url")));
        });
    }

    private static JsonArray copy(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(State.flat(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject provider(StandInServer.Call c, String kdProvider) {
        return State.find(c.state.list(c.state.seed, "crm_providers"), "kd_provider", kdProvider);
    }

    private static boolean providerLsLess(StandInServer.Call c, JsonObject service) {
        JsonObject p = provider(c, service.get("kd_provider").getAsString());
        return p != null && p.get("pr_ls_less").getAsBoolean();
    }

    private static JsonObject service(StandInServer.Call c, String uuid) {
        JsonObject s = State.find(c.state.list(c.state.seed, "crm_services"), "uuid_crm_service", uuid);
        if (s == null) throw new StandInServer.Refusal(ERR_REFUSED, "Услуга не найдена");
        return s;
    }

    private static JsonObject upload(StandInServer.Call c, String name) {
        JsonArray uploads = c.state.list(c.state.seed, "crm_uploads");
        JsonObject doc = obj("id_doc", 9000 + uploads.size() + 1, "vl_doc_name", name);
        uploads.add(doc);
        return doc;
    }

    /** A new question of the account (or of none), with the question text and its files, in the history. */
    private static JsonObject register(StandInServer.Call c, JsonObject account, String subject, String text, JsonArray files) {
        JsonArray questions = c.state.list(c.state.seed, "crm_questions");
        int id = 7000 + questions.size() + 1;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonArray docFiles = new JsonArray();
        for (JsonElement f : files) {
            JsonObject file = f.getAsJsonObject();
            JsonElement idDoc = file.has("id_doc") ? file.get("id_doc") : file.get("vl_doc");
            JsonElement name = file.has("filename") ? file.get("filename") : file.get("vl_doc_name");
            docFiles.add(obj("id_file", idDoc, "nm_file", name));
        }
        JsonObject q = obj("id_service", id, "id_request", id, "id_service_ls", account == null ? 0 : account.get("id_service").getAsInt(),
                "nm_service", subject, "nm_service_status", "Зарегистрировано", "dt_create", now, "dt_service_status", now,
                "nm_request", text, "docs", docFiles.size() == 0 ? new JsonArray() : rows(obj("id_doc", id, "nm_doc", "Вложения", "doc_files", docFiles)),
                "vl_message", new JsonArray());
        questions.add(q);
        return q;
    }
}
