// Stand-in for the account API server: the paid-services catalog. The classic catalog (providers,
// accounts, regions, service groups, services, the customer's data, ordering, the ordered
// services) and the catalog 2.0 through the CRM (categories, services, promotions, promo codes,
// the order form, the pre-calculation, ordering, the orders with their contracts, Google Pay, the
// contracts' printable bills on a plain stand-in page, /crmbill).
// Orders to pay online go to the acquiring bank's stand-in page (PaymentQueries); a Google Pay
// payment is confirmed on a plain stand-in page of its own.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class CatalogQueries {

    /** The error code a refused promo code comes with; the app shows its text at the field. */
    static final int ERR_PROMOCODE = 220;
    static final int KD_PAY_CARD = 1, KD_PAY_GOOGLE = 2;

    private CatalogQueries() {
    }

    static JsonObject catalog(State s) {
        return s.seed.getAsJsonObject("catalog");
    }

    static void register(StandInServer.Routes r) {
        r.on("GetProviderList", c -> c.state.list(catalog(c.state), "providers"));
        r.on("GetRegionList", c -> c.state.list(catalog(c.state), "regions"));
        r.on("GetLSList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.state.linkedAccounts()) {
                JsonObject a = e.getAsJsonObject();
                if (c.opt("kd_provider") != null && !a.get("kd_provider").getAsString().equals(c.opt("kd_provider"))) continue;
                out.add(obj("nn_ls", a.get("nn_ls"), "kd_provider", a.get("kd_provider"), "vl_provider", a.get("vl_provider"),
                        "id_service", a.get("id_service").getAsString(), "nm_address", a.get("nm_ls_group_full")));
            }
            return out;
        });
        r.on("GetPaidServiceGroups", c -> matching(c.state.list(catalog(c.state), "groups"), "kd_provider", c.opt("kd_provider")));
        r.on("GetPaidServiceList", CatalogQueries::services);
        r.on("GetPaidServiceParams", c -> {
            JsonObject acc = c.state.linkedAccount(c.get("id_service"));
            JsonObject u = c.state.user();
            JsonObject p = c.state.seed.getAsJsonObject("profile_values");
            return rows(obj("nn_phone", PaymentQueries.nationalPhone(u.get("nn_phone").getAsString()), "nm_email", u.get("nm_email"),
                    "nm_last", p == null ? null : p.get("NM_LAST"), "nm_first", p == null ? null : p.get("NM_FIRST"),
                    "nm_middle", p == null ? null : p.get("NM_MIDDLE"), "nm_address", acc.get("nm_ls_group_full"),
                    "kd_region", catalog(c.state).get("kd_region_home")));
        });
        r.on("RegPaidService", CatalogQueries::order);
        r.on("GetPaidServiceHistory", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : inPeriod(c, c.state.list(c.state.user(), "paid_orders"))) out.add(State.flat(e.getAsJsonObject()));
            return out;
        });

        r.on("GetPaidServiceCategory", c -> {
            c.state.linkedAccount(c.get("id_service"));
            return c.state.list(catalog(c.state), "categories");
        });
        r.on("CrmGetImgUrl", c -> rows(obj("nm_url", null, "nm_default_url", null)));
        r.on("GetPaidServiceList20", CatalogQueries::services20);
        r.on("CrmGetPromos", c -> {
            c.state.linkedAccount(c.get("id_service"));
            return matching(c.state.list(catalog(c.state), "promos"), "id_category", c.opt("id_category"));
        });
        r.on("CrmPromocodeAvail", c -> {
            boolean avail = false;
            for (JsonElement e : c.state.list(catalog(c.state), "promocodes")) {
                avail |= !expired(e.getAsJsonObject()) && promocodeAccounts(c.state, e.getAsJsonObject()).size() > 0;
            }
            return rows(obj("pr_promocode_avail", avail));
        });
        r.on("CrmGetPromocodeFilter", c -> {
            JsonObject code = promocode(c.state, c.get("promocode"));
            // the code opens its services for each of the user's accounts it was given to
            JsonArray filters = new JsonArray();
            for (JsonElement a : promocodeAccounts(c.state, code)) {
                filters.add(obj("id_service", a.getAsJsonObject().get("id_service").getAsString(), "vl_filter", code.get("vl_filter")));
            }
            if (filters.size() == 0) throw new StandInServer.Refusal(ERR_PROMOCODE, "Промокод «" + c.get("promocode") + "» не действует для ваших лицевых счетов");
            return rows(obj("kd_result", 0, "nm_result", "", "vl_promocode_filter", filters));
        });
        r.on("CrmGetPaidServiceAttributes", c -> {
            c.state.linkedAccount(c.get("id_service"));
            JsonObject form = catalog(c.state).getAsJsonObject("order_form");
            return rows(obj("kd_result", 0, "nm_result", "", "id_crm_provider", form.get("id_crm_provider"),
                    "id_crm_service", form.get("id_crm_service"), "attributes", form.get("attributes"), "documents", form.get("documents")));
        });
        r.on("CrmPreCalc", CatalogQueries::preCalc);
        r.on("CrmRegPaidService", CatalogQueries::order20);
        r.on("CrmGetPaidServiceRekv", c -> {
            JsonObject request = State.find(c.state.list(c.state.user(), "crm_orders"), "id_request", c.get("id_service"));
            if (request == null) throw new StandInServer.Refusal(ERR_REFUSED, "Заказ не найден");
            return rows(obj("kd_result", 0, "nm_result", "", "vl_data", rows(request)));
        });
        r.on("CrmGetPaidServiceHistory", c -> rows(obj("kd_result", 0, "nm_result", "",
                "vl_data", inPeriod(c, c.state.list(c.state.user(), "crm_orders")))));
        r.on("GetGoogleApplePayParam", c -> rows(obj("pr_google_pay", catalog(c.state).get("pr_google_pay"), "pr_apple_pay", false)));
        r.on("MesMobPayAddService", CatalogQueries::googlePay);
        r.page("/googlepay", CatalogQueries::googlePayPage);
        r.on("CrmGetPrintLink", c -> {
            contract(c.state, c.get("id_contract"));
            return rows(obj("nm_link", c.state.baseUrl + "crmbill?id_contract=" + c.get("id_contract"), "vl_params", ""));
        });
        r.page("/crmbill", CatalogQueries::billPage);
    }

    /** The list entries whose member equals the value; all of them when no value is given. */
    private static JsonArray matching(JsonArray list, String member, String value) {
        if (value == null) return list;
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement m = e.getAsJsonObject().get(member);
            if (m == null || m.isJsonNull() || m.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    /** The classic services of the provider, narrowed by group and region; each for its account's provider. */
    private static JsonArray services(StandInServer.Call c) {
        String kdProvider = c.opt("kd_provider");
        if (c.opt("id_service") != null) kdProvider = c.state.linkedAccount(c.get("id_service")).get("kd_provider").getAsString();
        JsonArray list = matching(c.state.list(catalog(c.state), "services"), "kd_provider", kdProvider);
        list = matching(list, "kd_paid_service_group", c.opt("kd_paid_service_group"));
        return matching(list, "kd_region", c.opt("kd_region"));
    }

    /** A classic order: the customer's name and contacts are checked; an order to pay online gets the bank's page. */
    private static JsonElement order(StandInServer.Call c) {
        JsonObject service = State.find(c.state.list(catalog(c.state), "services"), "kd_paid_service", c.get("kd_paid_service"));
        if (service == null) throw new StandInServer.Refusal(ERR_REFUSED, "Услуга не найдена");
        if (c.opt("nm_last") == null || c.opt("nm_first") == null) throw new StandInServer.Refusal(ERR_PARAM, "Укажите фамилию и имя");
        if (c.opt("nn_phone") == null || c.opt("nm_email") == null) throw new StandInServer.Refusal(ERR_PARAM, "Укажите телефон и e-mail");
        String nnLs = c.opt("nn_ls");
        if (service.get("pr_ls").getAsBoolean()) {
            if (nnLs == null || State.find(c.state.linkedAccounts(), "nn_ls", nnLs) == null) {
                throw new StandInServer.Refusal(ERR_REFUSED, "Выберите свой лицевой счёт");
            }
        }
        JsonArray orders = c.state.list(c.state.user(), "paid_orders");
        String idTask = String.valueOf(700001 + orders.size());
        double sum = service.get("sm_price").getAsDouble();
        int payment = c.getInt("kd_payment_type");
        JsonObject ordered = obj("nm_services", service.get("nm_paid_service"), "sm_total", sum, "nm_status", "Принят",
                "id_task", idTask, "nn_account", nnLs, "dt_create", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "nm_pay_link", "", "pr_pay", false, "kd_provider", c.get("kd_provider"));
        orders.add(ordered);
        String link = "";
        if (payment == KD_PAY_CARD || payment == KD_PAY_GOOGLE) {
            JsonObject pay = PaymentQueries.newOrder(c.state, "Оплата услуги «" + service.get("nm_paid_service").getAsString() + "»", sum);
            pay.add("on_paid", ordered);
            String page = payment == KD_PAY_CARD ? "acquiring" : "googlepay";
            link = c.state.baseUrl + page + "?order=" + pay.get("id_order").getAsString();
            ordered.addProperty("nm_pay_link", link);
            ordered.addProperty("nm_status", "Ожидает оплаты");
            ordered.addProperty("pr_pay", true);
        }
        return rows(obj("nm_result", "Заявка № " + idTask + " принята. " + (link.isEmpty() ? "Счёт будет выставлен после её рассмотрения." : "Оплатите заказ."),
                "nm_link", link));
    }

    /** The orders of the account (nn_ls) made within dt_from..dt_till (yyyy-MM-dd, either may be left out). */
    private static JsonArray inPeriod(StandInServer.Call c, JsonArray orders) {
        String from = State.day(c.opt("dt_from")), till = State.day(c.opt("dt_till"));
        JsonArray out = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            // seeded orders are dated so many days before the server's start
            if (o.has("days_ago") && !o.has("dt_create")) {
                o.addProperty("dt_create", LocalDateTime.now().minusDays(o.get("days_ago").getAsLong()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                if (o.has("pr_pay") && o.get("pr_pay").getAsBoolean() && o.get("nm_pay_link").getAsString().isEmpty()) {
                    JsonObject pay = PaymentQueries.newOrder(c.state, "Оплата услуги «" + o.get("nm_services").getAsString() + "»", o.get("sm_total").getAsDouble());
                    pay.add("on_paid", o);
                    o.addProperty("nm_pay_link", c.state.baseUrl + "acquiring?order=" + pay.get("id_order").getAsString());
                }
            }
            String account = o.has("nn_account") ? asText(o.get("nn_account")) : asText(o.getAsJsonArray("dogovor_info").get(0).getAsJsonObject().get("nn_ls"));
            String day = State.day(asText(o.has("dt_create") ? o.get("dt_create") : o.get("dt_request")));
            if (c.opt("nn_ls") != null && !c.opt("nn_ls").equals(account)) continue;
            if (from != null && day != null && day.compareTo(from) < 0) continue;
            if (till != null && day != null && day.compareTo(till) > 0) continue;
            out.add(o);
        }
        return out;
    }

    private static String asText(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The catalog 2.0 services of a category, of a promotion's filter or of a promo code's filter. */
    private static JsonArray services20(StandInServer.Call c) {
        if (c.opt("id_service") != null) c.state.linkedAccount(c.get("id_service"));
        JsonArray all = c.state.list(catalog(c.state), "services20");
        String filter = c.opt("vl_filter") != null ? c.opt("vl_filter") : c.opt("vl_promocode_filter");
        if (filter != null) return matching(all, "vl_filter_tag", filter);
        return matching(all, "id_category", c.opt("id_category"));
    }

    private static JsonObject promocode(State s, String code) {
        JsonObject p = State.find(s.list(catalog(s), "promocodes"), "nm_promocode", code.trim().toUpperCase());
        if (p == null) throw new StandInServer.Refusal(ERR_PROMOCODE, "Промокод «" + code + "» не найден");
        if (expired(p)) {
            throw new StandInServer.Refusal(ERR_PROMOCODE, "Срок действия промокода «" + code + "» истёк");
        }
        return p;
    }

    private static boolean expired(JsonObject p) {
        return p.has("dt_end") && LocalDate.now().toString().compareTo(p.get("dt_end").getAsString()) > 0;
    }

    /** The user's accounts a promo code was given to (nn_ls of the code); all of them when it names none. */
    private static JsonArray promocodeAccounts(State s, JsonObject p) {
        if (!p.has("nn_ls")) return s.linkedAccounts();
        JsonArray out = new JsonArray();
        for (JsonElement a : s.linkedAccounts()) if (p.getAsJsonArray("nn_ls").contains(a.getAsJsonObject().get("nn_ls"))) out.add(a);
        return out;
    }

    /** The price of a price-list row, with the promo code's discount when the code applies to the service. */
    private static JsonElement preCalc(StandInServer.Call c) {
        JsonObject service = State.find(c.state.list(catalog(c.state), "services20"), "uuid_price_list_row", c.get("id_price_list_row"));
        if (service == null) throw new StandInServer.Refusal(ERR_REFUSED, "Услуга не найдена");
        double price = service.get("sm_price").getAsDouble();
        String code = c.opt("promocode");
        if (code == null) {
            return rows(obj("kd_result", 0, "nm_result", "", "sm_total", price, "pr_promocode_check", false,
                    "pr_potencial_promo", true, "nm_potencial_promo", potentialPromos(c.state, service)));
        }
        JsonObject p = State.find(c.state.list(catalog(c.state), "promocodes"), "nm_promocode", code.trim().toUpperCase());
        if (p == null) return rows(obj("kd_result", ERR_PROMOCODE, "nm_result", "Промокод «" + code + "» не найден"));
        if (!p.get("vl_filter").getAsString().equals(asText(service.get("vl_filter_tag")))) {
            return rows(obj("kd_result", 0, "nm_result", "", "sm_total", price, "pr_promocode_check", false));
        }
        boolean percent = p.get("pr_percent").getAsBoolean();
        double value = p.get("vl_discount").getAsDouble();
        double discount = percent ? Math.round(price * value) / 100.0 : Math.min(price, value);
        return rows(obj("kd_result", 0, "nm_result", "", "sm_total", price - discount, "sm_discount", price - discount,
                "nm_used_promo", p.get("nm_promo"), "vl_used_promo", value, "pr_used_promo_percent", percent,
                "pr_promocode_check", true));
    }

    private static JsonArray potentialPromos(State s, JsonObject service) {
        JsonArray names = new JsonArray();
        for (JsonElement e : s.list(catalog(s), "promocodes")) {
            JsonObject p = e.getAsJsonObject();
            if (!expired(p) && p.get("vl_filter").getAsString().equals(asText(service.get("vl_filter_tag")))) names.add(p.get("nm_promo"));
        }
        return names;
    }

    /**
     * A catalog 2.0 order: the required attributes of the form must be in service_info (JSON of
     * column to value); the order becomes a request with one contract, to pay by the chosen way.
     */
    private static JsonElement order20(StandInServer.Call c) {
        JsonObject acc = State.find(c.state.linkedAccounts(), "nn_ls", c.get("nn_ls"));
        if (acc == null) throw new StandInServer.Refusal(ERR_REFUSED, "Выберите свой лицевой счёт");
        JsonObject service = State.find(c.state.list(catalog(c.state), "services20"), "uuid_price_list_row", c.get("id_price_list_row"));
        if (service == null) throw new StandInServer.Refusal(ERR_REFUSED, "Услуга не найдена");
        JsonObject info;
        try {
            info = JsonParser.parseString(c.get("service_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StandInServer.Refusal(ERR_PARAM, "Неверное значение параметра service_info");
        }
        for (JsonElement a : catalog(c.state).getAsJsonObject("order_form").getAsJsonArray("attributes")) {
            JsonObject attr = a.getAsJsonObject();
            String column = attr.get("nm_column_name").getAsString();
            if (attr.get("pr_required").getAsBoolean() && firstValue(info.get(column)).trim().isEmpty()) {
                return rows(obj("kd_result", 1, "nm_result", "Заполните поле «" + attr.get("nm_attribute").getAsString() + "»", "id_service", null));
            }
        }
        int amount = Math.max(1, c.getInt("cn_svc"));
        double price = service.get("sm_price").getAsDouble();
        double total = price * amount;
        if (c.opt("promocode") != null) {
            JsonObject calc = preCalc(c).getAsJsonArray().get(0).getAsJsonObject();
            if (calc.has("pr_promocode_check") && calc.get("pr_promocode_check").getAsBoolean()) total = calc.get("sm_total").getAsDouble() * amount;
        }
        JsonArray requests = c.state.list(c.state.user(), "crm_orders");
        long idRequest = 810001 + requests.size();
        int payment = c.getInt("id_payment_method");
        JsonObject contract = obj("nn_ls", acc.get("nn_ls"), "id_contract", 820001 + requests.size(), "nn_contract", "Д-" + idRequest,
                "sm_contract", total, "id_fin_status", 1, "kd_cur_status", 1, "nm_cur_status", "Ожидает оплаты", "nm_fin_status", "Не оплачен",
                "id_payment_method", payment, "nm_payment_method", paymentName(service, payment), "pr_pay_button_visible", true,
                "pr_bill_button_visible", true,
                "pay_status", obj("kd_status_pay", 1, "nm_status_pay", "Не оплачен"), "exec_status", obj("kd_status_exec", 1, "nm_status_exec", "Принят"),
                "addresses", rows(acc.get("nm_ls_group_full")),
                "contract_rows", rows(obj("kd_unit", 1, "nm_unit", "услуга", "nn_count", amount, "kd_tp_price", 1, "nm_tp_price", service.get("nm_tp_price_type"),
                        "id_request_row", 1, "sm_row_with_nds", total, "sm_price_with_nds", price)),
                "request_accounts", rows(obj("dt_billing", LocalDate.now().toString(), "nn_account", "С-" + idRequest, "sm_account", total,
                        "sm_account_nds", Math.round(total * 20 / 1.2) / 100.0, "sm_account_with_nds", total)));
        JsonObject pay = PaymentQueries.newOrder(c.state, "Оплата заказа № " + idRequest, total);
        pay.add("on_paid", contract);
        contract.addProperty("pay_button_url", c.state.baseUrl + "acquiring?order=" + pay.get("id_order").getAsString());
        JsonObject p = c.state.seed.getAsJsonObject("profile_values");
        JsonObject request = obj("nn_request", String.valueOf(idRequest), "kd_error", 0, "nm_error", null,
                "nm_last", p == null ? null : p.get("NM_LAST"), "nm_first", p == null ? null : p.get("NM_FIRST"), "nm_middle", p == null ? null : p.get("NM_MIDDLE"),
                "id_request", idRequest, "dt_request", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "tp_request", 1,
                "cur_status", obj("kd_status", 1, "nm_status", "Принят"),
                "nm_feedback_phone", rows(new JsonPrimitive(firstValue(info.get("NM_FEEDBACK_PHONE")))),
                "nm_feedback_email", rows(new JsonPrimitive(firstValue(info.get("NM_FEEDBACK_EMAIL")))));
        // the contract itself (not a copy), so that paying it on the bank's page shows in the order
        request.add("dogovor_info", rows(contract));
        requests.add(request);
        return rows(obj("kd_result", 0, "nm_result", "Заказ № " + idRequest + " оформлен", "id_service", idRequest));
    }

    /** A form value as text: a field's value, or the first of a field with several values ("" when none). */
    private static String firstValue(JsonElement v) {
        if (v == null || v.isJsonNull()) return "";
        if (v.isJsonArray()) return v.getAsJsonArray().size() == 0 ? "" : firstValue(v.getAsJsonArray().get(0));
        return v.getAsString();
    }

    private static String paymentName(JsonObject service, int id) {
        for (JsonElement e : service.getAsJsonArray("payment_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id_payment_method").getAsInt() == id) return m.get("nm_payment_method").getAsString();
        }
        throw new StandInServer.Refusal(ERR_PARAM, "Способ оплаты недоступен для этой услуги");
    }

    /** A Google Pay payment of a contract: the token must be there and the sum the contract's; the contract turns paid. */
    private static JsonElement googlePay(StandInServer.Call c) {
        if (c.opt("nm_payment_token") == null) return rows(obj("kd_result", 5, "nm_result", "Нет платёжного токена Google Pay"));
        JsonObject contract = null;
        for (JsonElement e : c.state.list(c.state.user(), "crm_orders")) {
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("dogovor_info")) {
                JsonObject k = d.getAsJsonObject();
                if (k.getAsJsonArray("request_accounts").get(0).getAsJsonObject().get("nn_account").getAsString().equals(c.opt("nn_account"))) contract = k;
            }
        }
        if (contract == null) return rows(obj("kd_result", 4, "nm_result", "Счёт не найден"));
        if (!contract.get("pr_pay_button_visible").getAsBoolean()) return rows(obj("kd_result", 6, "nm_result", "Счёт уже оплачен"));
        if (Math.abs(contract.get("sm_contract").getAsDouble() - Double.parseDouble(c.get("vl_pay"))) > 0.01) {
            return rows(obj("kd_result", 3, "nm_result", "Сумма не совпадает со счётом"));
        }
        JsonObject pay = PaymentQueries.newOrder(c.state, "Google Pay, счёт " + c.get("nn_account"), contract.get("sm_contract").getAsDouble());
        pay.addProperty("nm_status", "paid");
        markPaid(contract);
        return rows(obj("kd_result", 1000, "nm_result", "Оплата принята", "nm_pay_link", c.state.baseUrl + "googlepay?order=" + pay.get("id_order").getAsString()));
    }

    /** What the bank's page was paid for: a classic order turns paid, a contract too. */
    static void paid(JsonObject what) {
        if (what.has("pr_pay")) {
            // pr_pay: the order can still be paid
            what.addProperty("pr_pay", false);
            what.addProperty("nm_status", "Оплачен");
        } else {
            markPaid(what);
        }
    }

    /** A paid contract shows no pay button any more. */
    static void markPaid(JsonObject contract) {
        contract.addProperty("pr_pay_button_visible", false);
        contract.addProperty("nm_fin_status", "Оплачен");
        contract.add("pay_status", obj("kd_status_pay", 2, "nm_status_pay", "Оплачен"));
    }

    /** A contract of the user's catalog 2.0 orders that has a bill. */
    private static JsonObject contract(State s, String idContract) {
        for (JsonElement e : s.list(s.user(), "crm_orders")) {
            JsonObject k = State.find(e.getAsJsonObject().getAsJsonArray("dogovor_info"), "id_contract", idContract);
            if (k != null && k.get("pr_bill_button_visible").getAsBoolean()) return k;
        }
        throw new StandInServer.Refusal(ERR_REFUSED, "Счёт по договору не найден");
    }

    /** The printable bill of a contract: its bills with their sums. */
    private static String billPage(StandInServer.Call c) {
        JsonObject k = contract(c.state, c.get("id_contract"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Счёт</title></head><body><h3>Договор "
                + k.get("nn_contract").getAsString() + "</h3>");
        for (JsonElement e : k.getAsJsonArray("request_accounts")) {
            JsonObject b = e.getAsJsonObject();
            html.append("<p>Счёт № ").append(b.get("nn_account").getAsString()).append(" от ").append(b.get("dt_billing").getAsString())
                    .append(", сумма ").append(String.format(java.util.Locale.US, "%.2f", b.get("sm_account_with_nds").getAsDouble())).append(" руб.</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String googlePayPage(StandInServer.Call c) {
        JsonObject o = State.find(c.state.list(c.state.user(), "acquiring_orders"), "id_order", c.get("order"));
        if (o == null) throw new StandInServer.Refusal(ERR_REFUSED, "Заказ не найден");
        return "<html><head><meta charset=\"utf-8\"><title>Google Pay</title></head><body><h3>Google Pay</h3>"
                + "<p>" + o.get("nm_title").getAsString() + "</p><p>" + (o.get("nm_status").getAsString().equals("paid") ? "Оплата подтверждена" : "Ожидает оплаты") + "</p>"
                + "</body></html>";
    }
}
