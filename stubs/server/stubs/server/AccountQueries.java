// Stand-in for the account API server: the personal accounts (list, add, delete), their balances
// from the "byt" and "tomsk" billing proxies, payment availability, contracts and the payment
// redirect result texts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class AccountQueries {

    private AccountQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.on("LSList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement a : c.state.linkedAccounts()) out.add(State.flat(a.getAsJsonObject()));
            return out;
        });
        r.on("LSAdd", AccountQueries::add);
        r.on("LSDelete", c -> {
            JsonObject acc = c.state.linkedAccount(c.get("id_service"));
            c.state.list(c.state.user(), "ls").remove(acc.get("id_service"));
            return rows(obj("kd_result", 0, "nm_result", "Лицевой счёт удалён"));
        });
        r.on("TmkCheckBytLs", c -> {
            JsonObject acc = c.state.linkedAccount(c.get("id_service"));
            if (acc.get("byt_only").getAsBoolean()) return rows(obj("byt_only", true, "vl_provider", acc.get("vl_provider")));
            JsonArray out = new JsonArray();
            for (JsonElement b : c.state.list(acc, "byt_ls")) out.add(obj("byt_only", false, "vl_provider", b.getAsJsonObject().get("vl_provider")));
            return out;
        });
        r.on("byt:CurrentBalance", c -> rows(bytLs(c.state, c.get("vl_provider")).get("current_balance")));
        r.on("tomsk:ViewBalance", c -> {
            JsonObject acc = State.find(c.state.linkedAccounts(), "vl_provider", c.get("vl_provider"));
            if (acc == null || !acc.has("view_balance")) throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт не найден в биллинге");
            return rows(acc.get("view_balance"));
        });
        r.on("TmkCheckPayAvail", c -> {
            JsonObject acc = c.state.linkedAccount(c.get("id_service"));
            return rows(obj("pr_pay_avail", !acc.has("nm_lock_msg") && acc.get("pr_pay_avail").getAsBoolean()));
        });
        r.on("ContractList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement k : c.state.list(c.state.user(), "contracts")) out.add(State.flat(k.getAsJsonObject()));
            return out;
        });
        r.on("GetContractBalance", c -> {
            JsonObject k = State.find(c.state.list(c.state.user(), "contracts"), "id_service", c.get("id_service"));
            if (k == null) throw new StandInServer.Refusal(ERR_REFUSED, "Договор не найден");
            return rows(obj("id_service", k.get("id_service"), "vl_balance", k.get("vl_balance")));
        });
        r.on("TmkBackUrlS", c -> rows(obj("nm_result", c.state.seed.getAsJsonObject("payment_redirect").get("success"))));
        r.on("TmkBackUrlF", c -> rows(obj("nm_result", c.state.seed.getAsJsonObject("payment_redirect").get("failure"))));
    }

    /**
     * LSAdd takes the account number and provider either as the "attributes" JSON list of
     * {"nm_column": "NN_LS" | "KD_PROVIDER" | ..., "vl_attribute": value} or as plain
     * "nn_ls" / "kd_provider" fields, and links the account of the provider's register that has them
     * (one with security questions waits for a right answer, see AccountJobsQueries).
     */
    private static JsonElement add(StandInServer.Call c) {
        String nnLs = c.opt("nn_ls"), kdProvider = c.opt("kd_provider");
        if (c.opt("attributes") != null) {
            for (JsonElement e : JsonParser.parseString(c.get("attributes")).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                JsonElement v = a.get("vl_attribute");
                if (v == null || v.isJsonNull()) continue;
                String name = a.get("nm_column").getAsString();
                if (name.equals("NN_LS")) nnLs = v.getAsString();
                if (name.equals("KD_PROVIDER")) kdProvider = v.getAsString();
            }
        }
        if (nnLs == null) throw new StandInServer.Refusal(ERR_PARAM, "Не указан номер лицевого счёта");
        JsonObject acc = State.find(c.state.list(c.state.seed, "accounts"), "nn_ls", nnLs.trim());
        if (acc == null || (kdProvider != null && !kdProvider.equals(acc.get("kd_provider").getAsString()))) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт " + nnLs + " не найден");
        }
        JsonArray ls = c.state.list(c.state.user(), "ls");
        if (ls.contains(acc.get("id_service"))) throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт уже добавлен");
        if (AccountJobsQueries.questions(c.state, acc.get("id_service").getAsString()).size() > 0) {
            // Linked only after a right answer to one of its security questions (LSConfirm).
            JsonArray pending = c.state.list(c.state.user(), "ls_pending");
            if (!pending.contains(acc.get("id_service"))) pending.add(acc.get("id_service"));
            return rows(obj("kd_result", 0, "nm_result", "Ответьте на контрольный вопрос, чтобы подтвердить лицевой счёт",
                    "id_service", acc.get("id_service"), "pr_confirm_question", true));
        }
        ls.add(acc.get("id_service"));
        return rows(obj("kd_result", 0, "nm_result", "Лицевой счёт добавлен", "id_service", acc.get("id_service")));
    }

    /** The byt account (the user's own, or one tied to a user's billing account) with this vl_provider. */
    static JsonObject bytLs(State s, String vlProvider) {
        for (JsonElement e : s.linkedAccounts()) {
            JsonObject acc = e.getAsJsonObject();
            if (acc.get("byt_only").getAsBoolean() && acc.get("vl_provider").getAsString().equals(vlProvider)) return acc;
            JsonObject tied = State.find(s.list(acc, "byt_ls"), "vl_provider", vlProvider);
            if (tied != null) return tied;
        }
        throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт не найден в биллинге");
    }
}
