package app.auth;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi;
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData;
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem;
import ru.valledex.lkkcomu.model.pojo.in.statistics.ShowingStat;
import ru.valledex.lkkcomu.model.pojo.in.statistics.mes.consumption.MesConsumptionStatsExample;
import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.ChargedMoeExample;
import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.PaymentMoeExample;
import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.ChargedTkoExample;
import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.PaymentTkoExample;
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd;
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams;
import ru.valledex.lkkcomu.model.pojo.in.Account;
import ru.valledex.lkkcomu.model.pojo.in.MesOutput;
import ru.valledex.lkkcomu.model.pojo.in.MoeOutput;
import ru.valledex.lkkcomu.model.pojo.in.TkoOutput;
import ru.valledex.lkkcomu.model.pojo.in.base.Example;
import ru.valledex.lkkcomu.model.pojo.in.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData;

/**
 * The personal accounts of the signed-in profile: the list (LSList), the account the user acts
 * on, adding an account, and the parameters of the push notification that opened the app.
 */
public interface AccountRepository extends AskQuestionDraft {

    /** The session that the account requests send. */
    String getSession();

    /** The accounts of the profile (LSList). */
    Single<List<Account>> getLsList();

    /** The account the user acts on; null before one is chosen. */
    Account getAccountToAct();

    /** The account the user acts on, when subscribed; fails while none is chosen. */
    Single<Account> getAccountToActSingle();

    /**
     * Read back by getAccountToAct and getAccountToActSingle.
     */
    void setAccountToAct(Account account);

    /** The accounts screen is opened for the first time since the login. */
    boolean isFirstAccountsScreenLaunch();

    void setFirstAccountsScreenLaunch(boolean firstLaunch);

    PushNotificationParams getPushNotificationParams();

    void savePushNotificationParams(PushNotificationParams params);

    /** Whether readings can be sent and bills paid for the provider (IndicationAndPayAvail). */
    Single<IndicatorAndPayAvailData> getIndicationAndPayAvail(int kdProvider);

    /** The account being added (its provider and number), kept while the addition form is filled. */
    AccountToAdd getAccountToAdd();

    /**
     * Set before the addition form is filled; addDefaultAccount adds the account kept here.
     */
    void setAccountToAdd(AccountToAdd account);

    /** Adds the account set up for addition with the provider the LS attributes give by default. */
    Single<Example> addDefaultAccount();

    /**
     * One add call per provider family, each answering with that family's own output type.
     */
    Single<MesOutput> addMesAccount(Account account);

    Single<MoeOutput> addMoeAccount(Account account);

    Single<TkoOutput> addTkoAccount(Account account);

    /**
     * The output of one provider family for the given session, the read counterpart of the add
     * calls above.
     */
    Single<MesOutput> getMesOutput(String session, String vlArrtribute);

    Single<MoeOutput> getMoeOutput(String session, String vlArrtribute);

    Single<TkoOutput> getTkoOutput(String session, String vlArrtribute);

    // ---- statistics of the account to act (the legacy balance statistics and history screens) ----

    /** The screen metadata API the statistics screens read their sections from. */
    UiMetadataApi uiMetadataApi();

    List<ShowingStat> getShowingStats();

    void setShowingStats(List<ShowingStat> stats);

    Map<String, String> getSimpleStatsQuery();

    Map<String, String> getMoeChargedStatsQuery();

    Map<String, String> getTkoChargedStatsQuery();

    /**
     * Each process method takes the answer of one statistics query, one per provider family and
     * kind: charged, paid or consumption.
     */
    void processMesStatsCharged(List<MesBillsData> stats);

    void processMesStatsPayed(List<StatsMesPayedItem> stats);

    void processMesConsumptionStats(MesConsumptionStatsExample stats);

    void processMoeStatsCharged(ChargedMoeExample stats);

    void processMoeStatsPayed(PaymentMoeExample stats);

    void processTkoStatsCharged(ChargedTkoExample stats);

    void processTkoStatsPayed(PaymentTkoExample stats);
}
