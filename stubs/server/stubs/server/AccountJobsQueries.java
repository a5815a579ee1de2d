// Stand-in for the account API server: the account jobs beside the list - the add-account form and
// its security questions, legal-entity contracts, the account details of the household ("byt") and
// "tomsk" billing proxies, tariff and meter history, meter readings (the readings sent are kept in the
// account's meters and show in the history) and the operations history (payments, readings, formed
// payment documents), plus the field metadata of these screens. History dates in the seed are as of
// "dt_seed" and are answered moved by whole months to the current month, so the history stays recent.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class AccountJobsQueries {

    /** err_code of a reading whose consumption is far above the usual (the app offers to send it anyway). */
    static final int ERR_ANOMALY = 4;
    /** Consumption (kWh) from which a reading counts as anomalous. */
    private static final double ANOMALY = 1000;
    /** A charge to confirm: the app takes codes above 999 as data, not as errors (ErrorHandlingInterceptor). */
    private static final int PREVIEW = 1000;
    private static final String APP_SOURCE = "Личный кабинет";

    private AccountJobsQueries() {
    }

    static void register(StandInServer.Routes r) {
        // The add-account form, the help image, the security questions
        r.open("GetLSAttributes", c -> rows(obj("attributes", lsForm(c.state).get("attributes").deepCopy())));
        r.on("GetLSRegistrationElements", c -> rows(obj("elements", lsForm(c.state).getAsJsonObject("elements").get("elements").deepCopy())));
        r.on("GetLSRegistrationElementsDtCache", c -> rows(obj("dt_change", lsForm(c.state).getAsJsonObject("elements").get("dt_change"))));
        r.on("GetLSImg", c -> {
            JsonElement img = lsForm(c.state).getAsJsonObject("img").get(c.get("kd_provider"));
            if (img == null) throw new StandInServer.Refusal(ERR_REFUSED, "Нет подсказки для этого поставщика");
            return rows(obj("elements", rows(obj("content", rows(obj("imgsrc", img))))));
        });
        r.on("GetLSQuestions", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement q : pendingQuestions(c.state, c.get("id_service"))) {
                out.add(obj("id_question", q.getAsJsonObject().get("id_question"), "nm_question", q.getAsJsonObject().get("nm_question")));
            }
            return out;
        });
        r.on("LSConfirm", AccountJobsQueries::confirm);
        // A legal entity's contract
        r.on("AddContract", AccountJobsQueries::addContract);
        // Details, contracts, tariffs and meters
        r.on("byt:AbnInfo", c -> lsInfo(c.state, c.get("vl_provider")));
        r.on("byt:LSInfo", c -> lsInfo(c.state, c.get("vl_provider")));
        r.on("tomsk:ViewGeneralInfoSubscriber", c -> rows(tomsk(c.state, c.get("vl_provider")).get("general").deepCopy()));
        r.on("tomsk:ViewTiedServiceProvider", c -> tomsk(c.state, c.get("vl_provider")).get("tied_services").deepCopy());
        r.on("tomsk:ActualSettingsAccrualsSubscriber", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : tomsk(c.state, c.get("vl_provider")).getAsJsonArray("settings")) {
                JsonObject s = e.getAsJsonObject();
                if (matches(s, "id_service", c.opt("id_service")) && matches(s, "id_service_provider", c.opt("id_service_provider"))) out.add(s.deepCopy());
            }
            return out;
        });
        r.on("tomsk:HistoryTariffRateSubscriber", c -> {
            JsonArray rates = tomsk(c.state, c.get("vl_provider")).getAsJsonObject("rates").getAsJsonArray(c.get("code_tariff"));
            return moved(c.state, rates == null ? new JsonArray() : rates, "dt_start_tariff");
        });
        r.on("byt:TariffHistory", c -> {
            AccountQueries.bytLs(c.state, c.get("vl_provider"));
            JsonArray out = new JsonArray();
            for (JsonElement t : moved(c.state, tariffs(c.state, c.get("vl_provider")), "dt_st", "dt_en")) {
                JsonObject o = t.getAsJsonObject();
                if (overlaps(o, "dt_st", "dt_en", c.opt("dt_st"), c.opt("dt_en"))) out.add(o);
            }
            return out;
        });
        r.on("byt:MetersHistory", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : meters(AccountQueries.bytLs(c.state, c.get("vl_provider")))) {
                JsonObject m = e.getAsJsonObject(), info = meterInfo(c.state, m);
                JsonArray readings = m.getAsJsonArray("readings");
                out.add(obj("nm_meter", m.get("nn_meter"), "nm_counter_brand", m.get("nm_meter"), "nm_service", info.get("nm_service"),
                        "nm_service_provider", "АО «Томскэнергосбыт»", "dt_meter_install", info.get("dt_install"),
                        "dt_mpi", info.get("dt_mpi"), "nm_plc", info.get("nm_plc"), "nm_bal", "Потребитель",
                        "vl_meter_transformation", 1, "vl_sh_znk", m.get("nn_digits"),
                        "vl_installation_indication", readings.size() == 0 ? null : readings.get(0).getAsJsonObject().get("vl_indication")));
            }
            return out;
        });
        r.on("tomsk:ViewHistoryCounter", AccountJobsQueries::counters);
        // Meter readings
        r.on("byt:Meters", AccountJobsQueries::bytMeters);
        r.on("byt:CalcCharge", c -> rows(charge(c)));
        r.on("TmkBytSaveIndications", AccountJobsQueries::saveBytReadings);
        r.on("TransferIndications", AccountJobsQueries::transfer);
        r.on("GetContactPhone", c -> {
            JsonObject phone = State.find(c.state.list(c.state.seed, "contact_phones"), "kd_provider", c.get("kd_provider"));
            if (phone == null) throw new StandInServer.Refusal(ERR_REFUSED, "Нет телефона поставщика");
            return rows(obj("nn_contact_phone", phone.get("nn_contact_phone")));
        });
        r.on("IndicationIsFloat", c -> {
            boolean decimals = false;
            for (JsonElement m : meters(c.state.linkedAccount(c.get("id_service")))) decimals |= m.getAsJsonObject().has("nn_decimals");
            return rows(obj("pr_float", decimals));
        });
        // Operations history
        r.on("byt:Pays", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.list(AccountQueries.bytLs(c.state, c.get("vl_provider")), "payments")) {
                JsonObject p = e.getAsJsonObject();
                String day = move(c.state, str(p, "dt_pay"));
                if (within(day, c.opt("dt_st"), c.opt("dt_en"))) {
                    out.add(obj("dt_pay", day, "sm_pay", p.get("sm_pay"), "nm_status", "Зачислен, " + str(p, "nm_agent")));
                }
            }
            return out;
        });
        r.on("byt:Indications", AccountJobsQueries::bytReadings);
        r.on("tomsk:ViewHistoryIndicationsCounter", AccountJobsQueries::counterReadings);
        r.on("tomsk:ViewLSInfoSubscriber", c -> {
            Map<String, JsonObject> providers = new LinkedHashMap<>();
            for (JsonElement e : tomsk(c.state, c.get("vl_provider")).getAsJsonArray("tied_services")) {
                JsonObject t = e.getAsJsonObject();
                providers.putIfAbsent(str(t, "id_service_provider"), obj("nn_ls", t.get("nn_ls"), "id_service_provider", t.get("id_service_provider"),
                        "service_provider", t.get("service_provider"), "dt_open", t.get("dt_start"), "kd_system", t.get("kd_system"), "barcode", t.get("barcode")));
            }
            JsonArray out = new JsonArray();
            providers.values().forEach(out::add);
            return out;
        });
        r.on("tomsk:ViewInfoPaymentReceived", AccountJobsQueries::paymentsReceived);
        r.on("tomsk:ViewInfoFormedAccounts", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : tomsk(c.state, c.get("vl_provider")).getAsJsonArray("documents")) {
                JsonObject d = e.getAsJsonObject();
                String period = move(c.state, str(d, "dt_period"));
                if (!within(period, c.opt("dt_start"), c.opt("dt_end"))) continue;
                JsonArray child = new JsonArray();
                for (JsonElement p : d.getAsJsonArray("child")) child.add(State.flat(p.getAsJsonObject()));
                out.add(obj("dt_period", period, "tp_child", "provider", "child", child));
            }
            return out;
        });
        r.on("tomsk:ViewInfoFormedAccountsDetails", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : tomsk(c.state, c.get("vl_provider")).getAsJsonArray("documents")) {
                JsonObject d = e.getAsJsonObject();
                String period = move(c.state, str(d, "dt_period"));
                if (!period.equals(State.day(c.get("dt_period")))) continue;
                JsonArray child = new JsonArray();
                for (JsonElement p : d.getAsJsonArray("child")) {
                    JsonObject provider = p.getAsJsonObject();
                    child.add(obj("id_provider", provider.get("id_provider"), "nm_provider", provider.get("nm_provider"), "tp_child", "service",
                            "info", State.flat(provider), "child", provider.get("services")));
                }
                out.add(obj("dt_period", period, "tp_child", "provider", "child", child));
            }
            return out;
        });
        r.on("GetSectionMetadata", c -> {
            JsonObject meta = c.state.seed.getAsJsonObject("section_metadata").getAsJsonObject(c.get("kd_section") + ":" + c.get("nm_service"));
            return meta == null ? new JsonArray() : rows(metadata(c.get("nm_service"), meta));
        });
    }

    // ---- The add-account form ----

    static JsonObject lsForm(State s) {
        return s.seed.getAsJsonObject("ls_form");
    }

    /** The security questions of a register account; none when it is linked without them. */
    static JsonArray questions(State s, String idService) {
        JsonArray q = lsForm(s).getAsJsonObject("questions").getAsJsonArray(idService);
        return q == null ? new JsonArray() : q;
    }

    /** The questions of an account that LSAdd left waiting for an answer; refused for any other. */
    private static JsonArray pendingQuestions(State s, String idService) {
        if (!s.list(s.user(), "ls_pending").contains(new JsonPrimitive(Integer.parseInt(idService)))) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт не ожидает подтверждения");
        }
        return questions(s, idService);
    }

    /** One right answer to one of the account's questions links the account. */
    private static JsonElement confirm(StandInServer.Call c) {
        String idService = c.get("id_service");
        JsonObject question = State.find(pendingQuestions(c.state, idService), "id_question", c.get("id_question"));
        if (question == null) throw new StandInServer.Refusal(ERR_PARAM, "Вопрос не найден");
        if (!sameAnswer(str(question, "vl_answer"), c.get("vl_answer"))) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Ответ неверный. Проверьте его или выберите другой вопрос");
        }
        JsonPrimitive id = new JsonPrimitive(Integer.parseInt(idService));
        c.state.list(c.state.user(), "ls_pending").remove(id);
        c.state.list(c.state.user(), "ls").add(id);
        return rows(obj("kd_result", 0, "nm_result", "Лицевой счёт добавлен", "id_service", id));
    }

    /** Answers compare without case and outer spaces; numbers compare by value ("150" = "150,00"). */
    static boolean sameAnswer(String expected, String given) {
        String a = expected.trim().toLowerCase(Locale.ROOT), b = given.trim().toLowerCase(Locale.ROOT);
        try {
            return Double.parseDouble(a.replace(',', '.')) == Double.parseDouble(b.replace(',', '.'));
        } catch (NumberFormatException e) {
            return a.replace('ё', 'е').equals(b.replace('ё', 'е'));
        }
    }

    // ---- A legal entity's contract ----

    private static JsonElement addContract(StandInServer.Call c) {
        String inn = c.get("nn_inn").trim(), number = c.get("nn_abn").trim(), email = c.get("nm_email").trim();
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) throw new StandInServer.Refusal(ERR_PARAM, "Неверный формат e-mail");
        JsonObject found = null;
        for (JsonElement e : c.state.list(c.state.seed, "contract_register")) {
            JsonObject k = e.getAsJsonObject();
            if (str(k, "nn_inn").equals(inn) && str(k, "nn_ls").equalsIgnoreCase(number)) found = k;
        }
        if (found == null) throw new StandInServer.Refusal(ERR_REFUSED, "Договор с таким ИНН и номером не найден");
        JsonArray contracts = c.state.list(c.state.user(), "contracts");
        if (State.find(contracts, "id_service", str(found, "id_service")) != null) {
            throw new StandInServer.Refusal(ERR_REFUSED, "Договор уже добавлен");
        }
        JsonObject contract = found.deepCopy();
        contract.addProperty("nm_email", email);
        contracts.add(contract);
        return rows(obj("kd_result", 0, "nm_result", "Договор добавлен. Документы будут приходить на " + email));
    }

    // ---- Details, contracts, tariffs and meters ----

    /** The household billing record of one of the user's byt accounts (none when the billing has no record). */
    private static JsonArray lsInfo(State s, String vlProvider) {
        AccountQueries.bytLs(s, vlProvider);
        JsonObject info = s.seed.getAsJsonObject("ls_info").getAsJsonObject(vlProvider);
        return info == null ? new JsonArray() : rows(info.deepCopy());
    }

    private static JsonArray tariffs(State s, String vlProvider) {
        JsonArray t = s.seed.getAsJsonObject("tariffs").getAsJsonArray(vlProvider);
        return t == null ? new JsonArray() : t;
    }

    /** The tomsk billing data of one of the user's own (not household-only) accounts. */
    private static JsonObject tomsk(State s, String vlProvider) {
        JsonObject acc = tomskAccount(s, vlProvider);
        JsonObject info = acc == null ? null : s.seed.getAsJsonObject("tomsk_info").getAsJsonObject(vlProvider);
        if (info == null) throw new StandInServer.Refusal(ERR_REFUSED, "Лицевой счёт не найден в биллинге");
        return info;
    }

    private static JsonObject tomskAccount(State s, String vlProvider) {
        JsonObject acc = State.find(s.linkedAccounts(), "vl_provider", vlProvider);
        return acc == null || acc.get("byt_only").getAsBoolean() ? null : acc;
    }

    static JsonArray meters(JsonObject account) {
        return account.has("meters") ? account.getAsJsonArray("meters") : new JsonArray();
    }

    private static JsonObject meterInfo(State s, JsonObject meter) {
        JsonObject info = s.seed.getAsJsonObject("meter_info").getAsJsonObject(str(meter, "id_meter"));
        return info == null ? new JsonObject() : info;
    }

    /**
     * The tomsk billing's meters of an account (of one service when id_service is given); a
     * household account has none there.
     */
    private static JsonElement counters(StandInServer.Call c) {
        JsonObject acc = tomskAccount(c.state, c.get("vl_provider"));
        JsonArray out = new JsonArray();
        if (acc == null) return out;
        JsonArray services = tomsk(c.state, str(acc, "vl_provider")).getAsJsonArray("tied_services");
        for (JsonElement e : meters(acc)) {
            JsonObject m = e.getAsJsonObject(), info = meterInfo(c.state, m), last = last(m);
            if (!matches(info, "id_service", c.opt("id_service"))) continue;
            JsonObject service = State.find(services, "id_service", str(info, "id_service"));
            if (service == null) service = new JsonObject();
            out.add(obj("id_counter", str(m, "id_meter"), "number", m.get("nn_meter"), "model", m.get("nm_meter"),
                    "tariff_zone", m.get("nm_zone"), "id_tariff_zone", m.get("nm_zone"), "resource", "Электроэнергия",
                    "service", info.get("nm_service"), "id_service", info.get("id_service"),
                    "service_provider", service.get("service_provider"), "id_service_provider", service.get("id_service_provider"),
                    "nn_ls", acc.get("nn_ls"), "dt_install", info.get("dt_install"), "dt_next_check", info.get("dt_mpi"),
                    "install_location", info.get("nm_plc"), "capacity", m.get("nn_digits"), "pok_param", 0, "acc_unit", "кВт·ч",
                    "kd_system", 1, "coeff_transf", 1,
                    "last_transf_ind", last == null ? null : last.get("vl_indication"),
                    "dt_last_transf_ind", last == null ? null : move(c.state, str(last, "dt_indication"))));
        }
        return out;
    }

    // ---- Meter readings ----

    private static JsonObject last(JsonObject meter) {
        JsonArray readings = meter.getAsJsonArray("readings");
        return readings == null || readings.size() == 0 ? null : readings.get(readings.size() - 1).getAsJsonObject();
    }

    private static double lastValue(JsonObject meter) {
        JsonObject last = last(meter);
        return last == null ? 0 : last.get("vl_indication").getAsDouble();
    }

    /** One row per household account with meters: its tariff zones are t1..t3. */
    private static JsonElement bytMeters(StandInServer.Call c) {
        JsonArray meters = meters(AccountQueries.bytLs(c.state, c.get("vl_provider")));
        if (meters.size() == 0) return new JsonArray();
        JsonObject first = meters.get(0).getAsJsonObject(), info = meterInfo(c.state, first);
        JsonObject row = obj("kd_result", 0, "nm_meter_num", first.get("nn_meter"), "nm_meter", first.get("nm_meter"),
                "vl_sh_znk", first.get("nn_digits"), "pr_flat_meter", 1, "pok_param", 0, "nn_period_start", 15, "nn_period_end", 25,
                "dt_meter_install", info.get("dt_install"), "dt_mpi", info.get("dt_mpi"));
        String lastDay = null;
        for (int i = 0; i < meters.size() && i < 3; i++) {
            JsonObject m = meters.get(i).getAsJsonObject(), last = last(m);
            row.add("nm_t" + (i + 1), m.get("nm_zone"));
            if (last == null) continue;
            row.add("vl_t" + (i + 1) + "_last_ind", last.get("vl_indication"));
            // The billing's inventory reading is the last one it registered.
            row.add("vl_t" + (i + 1) + "_inv", last.get("vl_indication"));
            row.add("nm_t" + (i + 1) + "_inv", m.get("nm_zone"));
            String day = move(c.state, str(last, "dt_indication"));
            if (lastDay == null || day.compareTo(lastDay) > 0) lastDay = day;
        }
        row.addProperty("dt_last_ind", lastDay);
        row.addProperty("dt_ind_inv", lastDay);
        row.addProperty("dt_period_inv", lastDay == null ? null : lastDay.substring(0, 8) + "01");
        row.addProperty("kd_tp_uchet_inv", 1);
        return rows(row);
    }

    /** The value sent for zone i of a byt meter; refused when it is missing or not a number. */
    private static double zoneValue(StandInServer.Call c, int zone, JsonObject meter) {
        String v = c.opt("vl_t" + zone);
        if (v == null) throw new StandInServer.Refusal(ERR_PARAM, "Введите показание по зоне «" + str(meter, "nm_zone") + "»");
        try {
            return Double.parseDouble(v.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(ERR_PARAM, "Неверное показание по зоне «" + str(meter, "nm_zone") + "»");
        }
    }

    /**
     * The charge for the readings sent: kd_result 0 with the sum, 1 when a reading is below the
     * last one, PREVIEW (to be confirmed) when the consumption is anomalous.
     */
    private static JsonObject charge(StandInServer.Call c) {
        String vlProvider = c.get("vl_provider");
        JsonArray meters = meters(AccountQueries.bytLs(c.state, vlProvider));
        JsonArray tariffs = tariffs(c.state, vlProvider);
        if (meters.size() == 0 || tariffs.size() == 0) throw new StandInServer.Refusal(ERR_REFUSED, "По лицевому счёту нет счётчиков");
        JsonObject tariff = tariffs.get(tariffs.size() - 1).getAsJsonObject();
        double sum = 0, consumption = 0;
        for (int i = 0; i < meters.size() && i < 3; i++) {
            JsonObject m = meters.get(i).getAsJsonObject();
            double value = zoneValue(c, i + 1, m), previous = lastValue(m);
            if (value < previous) {
                return obj("kd_result", 1, "pr_correct", 0, "nm_result",
                        "Показание по зоне «" + str(m, "nm_zone") + "» меньше предыдущего (" + fmt(previous) + ")");
            }
            consumption += value - previous;
            sum += (value - previous) * tariff.get("vl_t" + (i + 1) + "_tariff").getAsDouble();
        }
        sum = Math.round(sum * 100) / 100.0;
        if (consumption >= ANOMALY) {
            return obj("kd_result", PREVIEW, "pr_correct", 1, "sm_charge", sum, "nm_result", "Расход " + fmt(consumption)
                    + " кВт·ч намного больше обычного, начисление составит " + String.format(Locale.ROOT, "%.2f", sum) + " руб. Проверьте показания");
        }
        return obj("kd_result", 0, "pr_correct", 1, "sm_charge", sum,
                "nm_result", "Начисление составит " + String.format(Locale.ROOT, "%.2f", sum) + " руб.");
    }

    /** Keeps the readings of a household account's meters (none below the last one). */
    private static JsonElement saveBytReadings(StandInServer.Call c) {
        JsonArray meters = meters(AccountQueries.bytLs(c.state, c.get("vl_provider")));
        if (meters.size() == 0) throw new StandInServer.Refusal(ERR_REFUSED, "По лицевому счёту нет счётчиков");
        double[] values = new double[meters.size()];
        for (int i = 0; i < meters.size() && i < 3; i++) {
            JsonObject m = meters.get(i).getAsJsonObject();
            values[i] = zoneValue(c, i + 1, m);
            if (values[i] < lastValue(m)) {
                throw new StandInServer.Refusal(ERR_REFUSED, "Показание по зоне «" + str(m, "nm_zone") + "» меньше предыдущего (" + fmt(lastValue(m)) + ")");
            }
        }
        for (int i = 0; i < meters.size() && i < 3; i++) store(c.state, meters.get(i).getAsJsonObject(), values[i]);
        return rows(obj("kd_result", 1000, "nm_result", "Показания приняты"));
    }

    /**
     * A reading of a tomsk meter: kd_result 1 when it is below the last one, err_code 4 when the
     * consumption is anomalous, unless the app says to send it anyway (pr_skip_err / pr_skip_anomaly).
     */
    private static JsonElement transfer(StandInServer.Call c) {
        JsonObject acc = tomskAccount(c.state, c.get("vl_provider"));
        JsonObject meter = acc == null ? null : State.find(meters(acc), "id_meter", c.get("id_counter"));
        if (meter == null) throw new StandInServer.Refusal(ERR_REFUSED, "Счётчик не найден");
        double value;
        try {
            value = Double.parseDouble(c.get("vl_indication").trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(ERR_PARAM, "Неверное показание");
        }
        double previous = lastValue(meter);
        if (value < previous && !"1".equals(c.opt("pr_skip_err"))) {
            return rows(obj("kd_result", 1, "nm_result", "Показание меньше предыдущего (" + fmt(previous)
                    + "). Если счётчик заменён или показание верное, отправьте его ещё раз"));
        }
        if (value - previous >= ANOMALY && !"1".equals(c.opt("pr_skip_anomaly"))) {
            throw new StandInServer.Refusal(ERR_ANOMALY, "Расход " + fmt(value - previous) + " кВт·ч намного больше обычного. Проверьте показание");
        }
        store(c.state, meter, value);
        return rows(obj("kd_result", 1000, "nm_result", "Показания приняты"));
    }

    /** A reading taken today, kept as of the seed's time like the others. */
    private static void store(State s, JsonObject meter, double value) {
        JsonObject reading = obj("dt_indication", seedToday(s), "nm_take", APP_SOURCE);
        reading.add("vl_indication", value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value));
        s.list(meter, "readings").add(reading);
    }

    // ---- Operations history ----

    /** The readings of a household account's meters in the period, one row per day with zones t1..t3. */
    private static JsonElement bytReadings(StandInServer.Call c) {
        JsonArray meters = meters(AccountQueries.bytLs(c.state, c.get("vl_provider")));
        Map<String, JsonObject> byDay = new LinkedHashMap<>();
        for (int i = 0; i < meters.size() && i < 3; i++) {
            JsonObject m = meters.get(i).getAsJsonObject();
            for (JsonElement e : c.state.list(m, "readings")) {
                JsonObject reading = e.getAsJsonObject();
                String day = move(c.state, str(reading, "dt_indication"));
                if (!within(day, c.opt("dt_st"), c.opt("dt_en"))) continue;
                JsonObject row = byDay.computeIfAbsent(day, d -> obj("dt_indication", d, "dt_invoice_period", d.substring(0, 8) + "01",
                        "nm_take", source(reading), "tp_uchet", 1));
                row.add("vl_t" + (i + 1), reading.get("vl_indication"));
                row.add("nm_t" + (i + 1), m.get("nm_zone"));
                row.addProperty("pr_zone_t" + (i + 1), "1");
            }
        }
        JsonArray out = new JsonArray();
        int rn = 0;
        for (JsonObject row : byDay.values()) {
            row.addProperty("rn", ++rn);
            out.add(row);
        }
        return out;
    }

    /** The readings of one tomsk meter in the period, each with the consumption since the one before. */
    private static JsonElement counterReadings(StandInServer.Call c) {
        JsonObject acc = tomskAccount(c.state, c.get("vl_provider"));
        JsonObject meter = acc == null ? null : State.find(meters(acc), "id_meter", c.get("id_counter"));
        if (meter == null) throw new StandInServer.Refusal(ERR_REFUSED, "Счётчик не найден");
        JsonObject info = meterInfo(c.state, meter);
        JsonArray out = new JsonArray();
        JsonElement previous = null;
        for (JsonElement e : c.state.list(meter, "readings")) {
            JsonObject reading = e.getAsJsonObject();
            String day = move(c.state, str(reading, "dt_indication"));
            if (within(day, c.opt("dt_start"), c.opt("dt_end"))) {
                JsonElement end = reading.get("vl_indication");
                out.add(obj("dt_ind", day, "dt_period", day.substring(0, 8) + "01", "ind_start", previous, "ind_end", end,
                        "amount", previous == null ? null : end.getAsDouble() - previous.getAsDouble(), "unit_measure", "кВт·ч",
                        "tariff_zone", meter.get("nm_zone"), "id_tariff_zone", meter.get("nm_zone"), "source", source(reading),
                        "service", info.get("nm_service"), "id_service", info.get("id_service"), "nn_ls", acc.get("nn_ls")));
            }
            previous = reading.get("vl_indication");
        }
        return out;
    }

    /** Payments received for the account in the period (of one service provider when it is given). */
    private static JsonElement paymentsReceived(StandInServer.Call c) {
        JsonObject acc = tomskAccount(c.state, c.get("vl_provider"));
        JsonObject info = tomsk(c.state, c.get("vl_provider"));
        JsonArray services = info.getAsJsonArray("tied_services");
        JsonArray payments = new JsonArray();
        info.getAsJsonArray("payments").forEach(payments::add);
        // The account's own payments (those the app made too) go to its main service.
        JsonObject main = services.get(0).getAsJsonObject();
        for (JsonElement e : c.state.list(acc, "payments")) {
            JsonObject p = e.getAsJsonObject();
            payments.add(obj("dt_payment", p.get("dt_pay"), "payment", p.get("sm_pay"), "agent", p.get("nm_agent"), "type_operation", "Оплата",
                    "id_service_provider", main.get("id_service_provider"), "service", main.get("service")));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : payments) {
            JsonObject p = e.getAsJsonObject();
            String day = move(c.state, str(p, "dt_payment"));
            if (!matches(p, "id_service_provider", c.opt("id_service_provider")) || !within(day, c.opt("dt_start"), c.opt("dt_end"))) continue;
            JsonObject provider = State.find(services, "id_service_provider", str(p, "id_service_provider"));
            JsonObject row = p.deepCopy();
            row.addProperty("dt_payment", day);
            row.addProperty("dt_period", day.substring(0, 8) + "01");
            row.add("service_provider", provider == null ? null : provider.get("service_provider"));
            row.add("nn_ls", acc.get("nn_ls"));
            out.add(row);
        }
        return out;
    }

    private static String source(JsonObject reading) {
        return reading.has("nm_take") ? str(reading, "nm_take") : "Контрольное снятие";
    }

    // ---- metadata ----

    /** A screen's metadata record: its top-level fields and its named blocks, fields given in short form. */
    private static JsonObject metadata(String name, JsonObject meta) {
        JsonObject out = obj("name", name, "title", meta.get("title"));
        if (meta.has("fields")) out.add("fields", fields(meta.getAsJsonArray("fields")));
        if (meta.has("metadata")) {
            JsonArray blocks = new JsonArray();
            for (JsonElement b : meta.getAsJsonArray("metadata")) {
                JsonObject block = b.getAsJsonObject();
                blocks.add(obj("name", block.get("name"), "title", block.get("title"), "fields", fields(block.getAsJsonArray("fields"))));
            }
            out.add("metadata", blocks);
        }
        return out;
    }

    /** "title|pattern|key:type[:format[:precision]];..." becomes a field; {"name"/"title", "fields"} a group. */
    private static JsonArray fields(JsonArray short_) {
        JsonArray out = new JsonArray();
        for (JsonElement f : short_) {
            if (f.isJsonObject()) {
                JsonObject group = f.getAsJsonObject();
                out.add(obj("name", group.get("name"), "title", group.get("title"), "fields", fields(group.getAsJsonArray("fields"))));
                continue;
            }
            String[] parts = f.getAsString().split("\\|", -1);
            JsonArray src = new JsonArray();
            for (String s : parts[2].split(";")) {
                String[] k = s.split(":", -1);
                JsonObject source = obj("key", k[0], "type", k[1]);
                if (k.length > 2 && !k[2].isEmpty()) source.addProperty("format", k[2]);
                if (k.length > 3) source.addProperty("precision", Integer.parseInt(k[3]));
                src.add(source);
            }
            out.add(obj("title", parts[0], "pattern", parts[1], "src", src));
        }
        return out;
    }

    // ---- dates and helpers ----

    /** Whole months from the seed's month to the current one. */
    static long months(State s) {
        return ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.parse(State.day(s.seed.get("dt_seed").getAsString()))), YearMonth.now());
    }

    /** Today in the seed's calendar: what the histories move to today (dates kept as the seed's are). */
    static String seedToday(State s) {
        return LocalDate.now().minusMonths(months(s)).toString();
    }

    /** A seed date ("yyyy-MM-dd...") as shown now; null stays null. */
    static String move(State s, String date) {
        String day = State.day(date);
        return day == null ? null : LocalDate.parse(day).plusMonths(months(s)).toString();
    }

    /** A copy of the list with the named dates moved. */
    private static JsonArray moved(State s, JsonArray list, String... dates) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String d : dates) if (o.has(d) && !o.get(d).isJsonNull()) o.addProperty(d, move(s, o.get(d).getAsString()));
            out.add(o);
        }
        return out;
    }

    /** True when the day lies in [from, till] (either bound may be absent). */
    static boolean within(String day, String from, String till) {
        String f = State.day(from), t = State.day(till);
        return day != null && (f == null || day.compareTo(f) >= 0) && (t == null || day.compareTo(t) <= 0);
    }

    private static boolean overlaps(JsonObject o, String start, String end, String from, String till) {
        String s = State.day(str(o, start)), e = State.day(str(o, end)), f = State.day(from), t = State.day(till);
        return (t == null || s == null || s.compareTo(t) <= 0) && (f == null || e == null || e.compareTo(f) >= 0);
    }

    private static boolean matches(JsonObject o, String member, String value) {
        return value == null || value.equals(str(o, member));
    }

    static String str(JsonObject o, String member) {
        JsonElement e = o.get(member);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }
}
