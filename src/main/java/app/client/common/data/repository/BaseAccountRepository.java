/*
 * Holds the account state shared by the flavour repositories and makes the account calls they have
 * in common. The network calls are wrapped in Single.defer, so the session is read from
 * SessionProvider when a subscriber starts, not when the Single is built. The class also keeps
 * in-memory fields for the account being acted on, the account to add, the push parameters and the
 * accounts screen's first-launch flag. Subclasses use getDefaultProvider to read the provider
 * default from an attribute answer, and buildAccountAdditionQueryMap to build the fields of an
 * addition request.
 */
package app.client.common.data.repository;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.client.common.domain.SessionProvider;
import app.core.cache.CacheInteractor;
import app.network.interceptor.DynamicUrlInterceptor;
import io.reactivex.Single;
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd;
import ru.valledex.lkkcomu.data.api.model.response.user.CommonAccountAddition;
import ru.valledex.lkkcomu.data.api.service.LkkApi;
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi;
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams;
import ru.valledex.lkkcomu.domain.exceptions.AccountException;
import ru.valledex.lkkcomu.domain.exceptions.ApiException;
import ru.valledex.lkkcomu.model.pojo.in.Account;
import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Datum;
import ru.valledex.lkkcomu.model.pojo.in.base.Example;
import ru.valledex.lkkcomu.model.pojo.in.bills_and_payments_history.mes.bills.IndicatorAndPayAvailData;

/**
 * The part of the account repository that every flavour shares: the account list over LkkApi
 * with the session from SessionProvider, the account the user acts on, the push parameters, and
 * the building of the LSAdd request.
 */
public abstract class BaseAccountRepository extends AskQuestionDraftStore {

    protected final UiMetadataApi uiMetadataApi;
    protected final SessionProvider sessionProvider;
    protected final CacheInteractor cacheInteractor;
    protected final LkkApi lkkApi;
    protected final DynamicUrlInterceptor dynamicUrlInterceptor;

    /** The account that addDefaultAccount adds. */
    protected AccountToAdd accountToAdd = new AccountToAdd();

    /**
     * This is null until setAccountToAct is called. getAccountToAct returns that null, while
     * getAccountToActSingle turns it into an AccountException.
     */
    private Account accountToAct;
    /**
     * Starts true for each repository instance, and only setFirstAccountsScreenLaunch changes it.
     */
    private boolean firstAccountsScreenLaunch = true;
    private PushNotificationParams pushNotificationParams = new PushNotificationParams();
    /**
     * A single Gson instance serves every call to buildAccountAdditionQueryMap.
     */
    private final Gson gson = new Gson();

    protected BaseAccountRepository(UiMetadataApi uiMetadataApi, SessionProvider sessionProvider,
                                    CacheInteractor cacheInteractor, LkkApi lkkApi,
                                    DynamicUrlInterceptor dynamicUrlInterceptor) {
        super(lkkApi, dynamicUrlInterceptor);
        this.uiMetadataApi = uiMetadataApi;
        this.sessionProvider = sessionProvider;
        this.cacheInteractor = cacheInteractor;
        this.lkkApi = lkkApi;
        this.dynamicUrlInterceptor = dynamicUrlInterceptor;
    }

    public String getSession() {
        return sessionProvider.getSession();
    }

    public Single<List<Account>> getLsList() {
        // A null data list becomes an empty list, so subscribers get an empty list rather than
        // null. Errors from the call pass through unchanged.
        return Single.defer(() -> lkkApi.getLSlist(getSession()))
                .map(output -> output.getData() == null ? new ArrayList<Account>() : output.getData());
    }

    /** The first row of the IndicationAndPayAvail answer for the provider; an empty answer fails. */
    public Single<IndicatorAndPayAvailData> getIndicationAndPayAvail(int kdProvider) {
        return Single.defer(() -> lkkApi.getIndicationAndPayAvail(getSession(), kdProvider))
                .map(example -> {
                    List<IndicatorAndPayAvailData> data = example.getData();
                    // Both a null list and an empty list fail with the answer's error code and
                    // text, so a successful result always has a row. Any rows after the first are
                    // dropped.
                    if (data == null || data.isEmpty()) throw new ApiException(example.getErrCode(), example.getErrText());
                    return data.get(0);
                });
    }

    public Account getAccountToAct() {
        return accountToAct;
    }

    public Single<Account> getAccountToActSingle() {
        // fromCallable reads the field at subscription time. A Single built before setAccountToAct
        // therefore still sees an account that is set later.
        return Single.fromCallable(() -> {
            if (accountToAct == null) throw new AccountException("Account not found");
            return accountToAct;
        });
    }

    public UiMetadataApi uiMetadataApi() {
        return uiMetadataApi;
    }

    public void setAccountToAct(Account account) {
        accountToAct = account;
    }

    public boolean isFirstAccountsScreenLaunch() {
        return firstAccountsScreenLaunch;
    }

    public void setFirstAccountsScreenLaunch(boolean firstLaunch) {
        firstAccountsScreenLaunch = firstLaunch;
    }

    public PushNotificationParams getPushNotificationParams() {
        return pushNotificationParams;
    }

    public void savePushNotificationParams(PushNotificationParams params) {
        pushNotificationParams = params;
    }

    public AccountToAdd getAccountToAdd() {
        return accountToAdd;
    }

    public void setAccountToAdd(AccountToAdd account) {
        accountToAdd = account;
    }

    /** The default value of the KD_PROVIDER attribute in the GetLSAttributes answer, or null. */
    protected String getDefaultProvider(Example lsInfo) {
        if (lsInfo.getData() == null) return null;
        // Walks every datum and its attributes in order and returns the default of the first
        // attribute whose column name or attribute name equals KD_PROVIDER. Null attribute lists
        // are skipped, and no match returns null.
        for (Datum datum : lsInfo.getData()) {
            if (datum.getAttributes() == null) continue;
            for (Attribute attribute : datum.getAttributes()) {
                if (CommonAccountAddition.KD_PROVIDER.equals(attribute.getNmColumn())
                        || CommonAccountAddition.KD_PROVIDER.equals(attribute.getNmAttribute())) {
                    return attribute.getVlDefault();
                }
            }
        }
        return null;
    }

    /** The LSAdd fields: the session and the attributes as a JSON list. */
    protected HashMap<String, String> buildAccountAdditionQueryMap(CommonAccountAddition addition) {
        HashMap<String, String> map = new HashMap<>();
        // The addition's own session takes precedence, and the current session is used only when
        // it is null.
        map.put("session", addition.getSession() == null ? getSession() : addition.getSession());
        // Gson writes the attribute list as a JSON array string, and a null list as the JSON
        // literal null.
        map.put("attributes", gson.toJson(addition.getAttributes()));
        return map;
    }
}
