/*
 * Keeps the signed-in session's data in memory for the screens. Account and contract lists sit in
 * behavior relays, so observers get the latest value and each change. Catalog lists and legacy
 * meter answers sit in plain fields, and element lists sit in maps keyed by the server's change
 * date. Setters copy lists on the way in, and the account and contract getters copy on the way
 * out. clearAccounts resets the session parts but leaves providers and element maps.
 */
package app.core.cache;

import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.AuthRepository;
import app.core.Optional;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount;
import ru.valledex.lkkcomu.domain.entity.common.Provider;
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity;
import ru.valledex.lkkcomu.model.pojo.in.account_information.moe.MoeCountersInfoExample;
import ru.valledex.lkkcomu.model.pojo.in.account_information.tko.TkoCountersInfoExample;
import ru.valledex.lkkcomu.model.pojo.in.counters.MesCountersExample;
import ru.valledex.lkkcomu.model.pojo.in.Account;
import ru.valledex.lkkcomu.model.pojo.in.Contract;
import ru.valledex.lkkcomu.model.pojo.in.SystemSettings;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;
import ru.valledex.lkkcomu.model.pojo.in.base.Example;

/**
 * In-memory cache of the signed-in session: the personal accounts and contracts (observable, so
 * the screens follow their changes), the catalog accounts and providers, and the screen elements
 * keyed by the server's change date, so that an element list is loaded again only when the
 * server reports a newer date.
 */
public class CacheInteractor {

    private final AuthRepository authRepository;

    /**
     * Relays keep the latest list and replay it to new subscribers; they are empty until the first
     * set, which getAccounts and getContracts turn into an empty list.
     */
    private final BehaviorRelay<List<Account>> accounts = BehaviorRelay.create();
    private final BehaviorRelay<List<Contract>> contracts = BehaviorRelay.create();
    /**
     * A contract chosen for a follow-up action; kept until set again or cleared with the accounts.
     */
    private Contract contractToAct;
    private List<CatalogAccount> catalogAccounts = new ArrayList<>();
    private List<Provider> providers = new ArrayList<>();
    /**
     * Keyed by section code and change date as "section@date", so a newer date misses and forces a
     * reload while older entries stay in the map.
     */
    private final Map<String, Example> sectionElements = new HashMap<>();
    /**
     * Keyed by the last update date alone.
     */
    private final Map<String, List<Element>> lsRegistrationElements = new HashMap<>();
    private MesCountersExample mesCounterExample;
    private IndicationCounterEntity mesIndicationCounter;
    private MoeCountersInfoExample moeCounterExample;
    private TkoCountersInfoExample tkoCounterExample;

    public CacheInteractor(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    /** The system settings the start-up loaded. */
    public SystemSettings getSettings() {
        // Read from the auth repository on each call, not held here.
        return authRepository.getSystemSettings();
    }

    // ---- personal accounts ----

    public List<Account> getAccounts() {
        List<Account> value = accounts.getValue();
        // Returns a copy, so callers may change it without touching the relay's list; never null.
        return value == null ? new ArrayList<>() : new ArrayList<>(value);
    }

    public void setAccounts(List<Account> list) {
        // Copies the input, so later changes to the caller's list do not alter the cached value; a
        // null list throws NullPointerException.
        accounts.accept(new ArrayList<>(list));
    }

    /** The cached accounts now and on every change. */
    public Observable<List<Account>> observeAccounts() {
        // Each subscriber gets a fresh copy per emission, so the stored list is not handed out
        // here.
        return accounts.hide().map(list -> (List<Account>) new ArrayList<>(list));
    }

    /** The first cached account that matches, or null. */
    public Account getAccount(Function1<? super Account, Boolean> predicate) {
        // Iterates a copy, so a concurrent setAccounts does not disturb the loop; among duplicates
        // the first match wins.
        for (Account account : getAccounts()) {
            if (predicate.invoke(account)) return account;
        }
        return null;
    }

    public void clearAccounts() {
        // Emits empty lists rather than nothing, so observers learn the accounts and contracts are
        // gone; providers and cached elements are kept.
        accounts.accept(Collections.emptyList());
        contracts.accept(Collections.emptyList());
        contractToAct = null;
        catalogAccounts = new ArrayList<>();
        clearCounters();
    }

    // ---- contracts ----

    public List<Contract> getContracts() {
        List<Contract> value = contracts.getValue();
        return value == null ? new ArrayList<>() : new ArrayList<>(value);
    }

    public void setContracts(List<Contract> list) {
        contracts.accept(new ArrayList<>(list));
    }

    /** The first cached contract that matches, or null. */
    public Contract getContract(Function1<? super Contract, Boolean> predicate) {
        for (Contract contract : getContracts()) {
            if (predicate.invoke(contract)) return contract;
        }
        return null;
    }

    public Observable<List<Contract>> observeContracts() {
        // Unlike observeAccounts, emits the stored list without copying it.
        return contracts.hide();
    }

    public Contract getContractToAct() {
        return contractToAct;
    }

    public void setContractToAct(Contract contract) {
        contractToAct = contract;
    }

    // ---- catalog ----

    public List<CatalogAccount> getCatalogAccounts() {
        // Returns the stored list itself, not a copy, so changes by the caller alter the cache.
        return catalogAccounts;
    }

    public void setCatalogAccounts(List<CatalogAccount> list) {
        catalogAccounts = new ArrayList<>(list);
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public void setProviders(List<Provider> list) {
        providers = new ArrayList<>(list);
    }

    // ---- meters of the legacy MES/MOE/TKO accounts (a kept answer saves the next request) ----

    public MesCountersExample getMesCounterExample() {
        return mesCounterExample;
    }

    public void setMesCounterExample(MesCountersExample example) {
        mesCounterExample = example;
    }

    public IndicationCounterEntity getMesIndicationCounter() {
        return mesIndicationCounter;
    }

    public void setMesIndicationCounter(IndicationCounterEntity counter) {
        mesIndicationCounter = counter;
    }

    public MoeCountersInfoExample getMoeCounterExample() {
        return moeCounterExample;
    }

    public void setMoeCounterExample(MoeCountersInfoExample example) {
        moeCounterExample = example;
    }

    public TkoCountersInfoExample getTkoCounterExample() {
        return tkoCounterExample;
    }

    public void setTkoCounterExample(TkoCountersInfoExample example) {
        tkoCounterExample = example;
    }

    /** Forgets the kept meter answers, so the next request goes to the server. */
    public void clearCounters() {
        mesCounterExample = null;
        mesIndicationCounter = null;
        moeCounterExample = null;
        tkoCounterExample = null;
    }

    // ---- screen elements by change date ----

    public Single<Optional<Example>> getSectionElements(String cacheDate, int kdSection) {
        // Looked up when subscribed, not when called; a miss yields an empty Optional instead of
        // an error.
        return Single.fromCallable(() -> Optional.of(sectionElements.get(kdSection + "@" + cacheDate)));
    }

    /**
     * Section 12 with date d is stored under "12@d"; a later call with the same pair replaces the
     * entry.
     */
    public synchronized void cacheSectionElements(String cacheDate, int kdSection, Example example) {
        sectionElements.put(kdSection + "@" + cacheDate, example);
    }

    public Single<Optional<List<Element>>> getLsRegistrationElements(String lastUpdateDate) {
        return Single.fromCallable(() -> Optional.of(lsRegistrationElements.get(lastUpdateDate)));
    }

    public synchronized void cacheLsRegistrationElements(String lastUpdateDate, List<Element> elements) {
        // Replaces any list stored for the same date; the list is kept as given, not copied.
        lsRegistrationElements.put(lastUpdateDate, elements);
    }
}
