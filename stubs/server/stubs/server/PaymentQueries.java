// Stand-in for the account API server: paying for a TMK account (what is due by the "byt" and
// "tomsk" billing proxies, the contacts for the receipt, registering the payment) and a plain
// stand-in of the acquiring bank's card page, which records the payment and sends the browser
// back into the app by the success or failure return address.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Objects;

import static stubs.server.StandInServer.ERR_PARAM;
import static stubs.server.StandInServer.ERR_REFUSED;
import static stubs.server.StandInServer.obj;
import static stubs.server.StandInServer.rows;

final class PaymentQueries {

    /** Where the bank's page sends the browser back to; the app tells the outcome by back_url_s / back_url_f. */
    static final String RETURN_SUCCESS = "tmkapp://payment/back_url_s", RETURN_FAILURE = "tmkapp://payment/back_url_f";

    private PaymentQueries() {
    }

    static void register(StandInServer.Routes r) {
        r.on("TmkPayAddress", c -> {
            c.state.linkedAccount(c.get("id_service"));
            JsonObject u = c.state.user();
            return rows(obj("nm_email", u.get("nm_email"), "nn_phone", nationalPhone(u.get("nn_phone").getAsString())));
        });
        // what is due on a "byt" account (the user's own or one tied to a billing account)
        r.on("byt:InfoPayment", c -> c.state.list(AccountQueries.bytLs(c.state, c.get("vl_provider")), "info_payment"));
        // what is due by the billing; an account the billing doesn't keep has nothing there
        r.on("tomsk:InfoPayment", c -> {
            JsonObject acc = State.find(c.state.linkedAccounts(), "vl_provider", c.get("vl_provider"));
            return acc == null || acc.get("byt_only").getAsBoolean() ? new JsonArray() : c.state.list(acc, "info_payment");
        });
        r.on("TmkPayment", PaymentQueries::register);
        r.page("/acquiring", PaymentQueries::cardPage);
        r.page("/acquiring/pay", c -> finish(c, true));
        r.page("/acquiring/cancel", c -> finish(c, false));
    }

    /**
     * Registers a payment of the chosen services: each entry of payment_info must be one of the
     * account's dues and their sum must be sm_total; the answer links to the bank's page.
     */
    private static JsonElement register(StandInServer.Call c) {
        JsonObject acc = c.state.linkedAccount(c.get("id_service"));
        if (!acc.get("pr_pay_avail").getAsBoolean()) throw new StandInServer.Refusal(ERR_REFUSED, "Оплата по этому лицевому счёту недоступна");
        if (c.opt("nn_phone") == null && c.opt("nm_email") == null) {
            throw new StandInServer.Refusal(ERR_PARAM, "Укажите телефон или e-mail для чека");
        }
        JsonArray chosen;
        try {
            chosen = JsonParser.parseString(c.get("payment_info")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StandInServer.Refusal(ERR_PARAM, "Неверное значение параметра payment_info");
        }
        if (chosen.size() == 0) throw new StandInServer.Refusal(ERR_PARAM, "Не выбрано ни одной услуги для оплаты");
        double sum = 0;
        for (JsonElement e : chosen) {
            JsonObject item = e.getAsJsonObject();
            if (due(c.state, acc, item) == null) throw new StandInServer.Refusal(ERR_REFUSED, "Услуга для оплаты не найдена");
            sum += item.get("total_payment").getAsDouble();
        }
        double total;
        try {
            total = Double.parseDouble(c.get("sm_total"));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(ERR_PARAM, "Неверное значение параметра sm_total");
        }
        if (total <= 0 || Math.abs(total - sum) > 0.01) throw new StandInServer.Refusal(ERR_REFUSED, "Сумма платежа не совпадает с выбранными услугами");
        JsonObject order = newOrder(c.state, "Оплата по лицевому счёту " + acc.get("nn_ls").getAsString(), total);
        order.add("id_service", acc.get("id_service"));
        return rows(obj("kd_result", 0, "nm_result", "Платёж зарегистрирован", "nm_link", c.state.baseUrl + "acquiring?order=" + order.get("id_order").getAsString()));
    }

    /** The account's due entry (its own or a tied "byt" account's) with the item's barcode and account number. */
    private static JsonObject due(State s, JsonObject acc, JsonObject item) {
        JsonArray all = new JsonArray();
        all.addAll(s.list(acc, "info_payment"));
        for (JsonElement b : s.list(acc, "byt_ls")) all.addAll(s.list(b.getAsJsonObject(), "info_payment"));
        for (JsonElement e : all) {
            JsonObject d = e.getAsJsonObject();
            if (Objects.equals(d.get("service_provider_barcode"), item.get("service_provider_barcode")) && d.get("nn_ls").equals(item.get("nn_ls"))) return d;
        }
        return null;
    }

    /** A phone as the app's input masks take it: the ten digits after the country code. */
    static String nationalPhone(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 11 ? digits.substring(1) : digits;
    }

    /** A new order the bank's page can take payment for (kept in the user's "acquiring_orders"). */
    static JsonObject newOrder(State s, String title, double sum) {
        JsonArray orders = s.list(s.user(), "acquiring_orders");
        JsonObject order = obj("id_order", 900001 + orders.size(), "nm_title", title, "sm_total", sum, "nm_status", "new");
        orders.add(order);
        return order;
    }

    private static JsonObject order(StandInServer.Call c) {
        JsonObject o = State.find(c.state.list(c.state.user(), "acquiring_orders"), "id_order", c.get("order"));
        if (o == null) throw new StandInServer.Refusal(ERR_REFUSED, "Заказ не найден");
        return o;
    }

    private static String cardPage(StandInServer.Call c) {
        JsonObject o = order(c);
        String id = o.get("id_order").getAsString();
        if (!o.get("nm_status").getAsString().equals("new")) {
            return "<html><body><h3>Заказ № " + id + "</h3><p>Заказ уже обработан</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>Оплата картой</title></head><body>"
                + "<h3>Оплата картой</h3><p>" + o.get("nm_title").getAsString() + "</p>"
                + "<p>Заказ № " + id + ", сумма " + String.format(java.util.Locale.US, "%.2f", o.get("sm_total").getAsDouble()) + " руб.</p>"
                + "<p><a id=\"pay\" href=\"acquiring/pay?order=" + id + "\">Оплатить</a></p>"
                + "<p><a id=\"cancel\" href=\"acquiring/cancel?order=" + id + "\">Отказаться от оплаты</a></p>"
                + "</body></html>";
    }

    /** Paid: the account gets the payment in its history, or the catalog order turns paid; either way back to the app. */
    private static String finish(StandInServer.Call c, boolean paid) {
        JsonObject o = order(c);
        if (!o.get("nm_status").getAsString().equals("new")) throw new StandInServer.Refusal(ERR_REFUSED, "Заказ уже обработан");
        o.addProperty("nm_status", paid ? "paid" : "cancelled");
        if (paid && o.has("id_service")) {
            JsonObject acc = c.state.linkedAccount(o.get("id_service").getAsString());
            // dated in the seed's calendar, as readings are: the history moves it to today
            c.state.list(acc, "payments").add(obj("dt_pay", AccountJobsQueries.seedToday(c.state), "sm_pay", o.get("sm_total"), "nm_agent", "Личный кабинет"));
        }
        if (paid && o.has("on_paid")) CatalogQueries.paid(o.getAsJsonObject("on_paid"));
        throw new StandInServer.Redirect((paid ? RETURN_SUCCESS : RETURN_FAILURE) + "?order=" + o.get("id_order").getAsString());
    }
}
