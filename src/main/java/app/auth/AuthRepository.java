package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth.prefs.AppPrefsManager;
import app.di.definitions.ApiVersionProvider;
import io.reactivex.Completable;
import io.reactivex.Single;
import ru.valledex.lkkcomu.data.api.model.response.auth.User;
import ru.valledex.lkkcomu.data.api.service.AuthApi;
import ru.valledex.lkkcomu.model.pojo.in.AuthResponse;
import ru.valledex.lkkcomu.model.pojo.in.SystemSettings;
import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Datum;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;
import ru.valledex.lkkcomu.model.pojo.in.base.Example;

/**
 * Sign-in state of the app over AuthApi: the system settings, the login calls (password, saved
 * token, one-time SMS password), the answer of the last login (its session is what every other
 * request sends), the saved login and token for the sign-in at start-up, the PIN and fingerprint
 * flags, and the form values of registration, phone confirmation and password restore.
 */
public class AuthRepository {

    /** Field names of the action=auth request. */
    static final String FIELD_LOGIN = "login";
    static final String FIELD_PASSWORD = "psw";
    static final String FIELD_TOKEN = "vl_token";
    static final String FIELD_ID_PROFILE = "id_profile";
    static final String FIELD_PHONE = "nn_phone";
    static final String FIELD_CODE = "nn_code";
    static final String PASSWORD_DOMAIN = "PASSWORD_DOMAIN";

    private static final String PREFS_NAME = "auth_prefs";
    private static final String KEY_LOGIN = "user_login";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PIN_SET = "pin_set";
    /**
     * clearAutoAuthData removes every key here except KEY_FINGERPRINT.
     */
    private static final String KEY_LORLAVAN_ACTIVE = "lorlavan_active";
    private static final String KEY_FINGERPRINT = "fingerprint_enabled";
    private static final String KEY_REMEMBER_ME = "remember_me";

    private final Context context;
    private final AuthApi authApi;
    private final AppPrefsManager appPrefsManager;
    private final ApiVersionProvider apiVersionProvider;
    private final SharedPreferences prefs;

    /**
     * Never null: setSystemSettings replaces null with defaults, so callers read the settings
     * without a check.
     */
    private SystemSettings systemSettings = new SystemSettings();
    /**
     * Null until a login answers with data, and again after appExit; getSession gives an empty
     * string then.
     */
    private AuthResponse authResponse;
    private User userData = new User();
    private List<Attribute> attrArray = new ArrayList<>();
    private String phoneToChange = "";
    private String phoneToChangePassword = "";
    private String passwordRestoreCode = "";
    private String confirmCode = "";

    public AuthRepository(Context context, AuthApi authApi, AppPrefsManager appPrefsManager,
                          ApiVersionProvider apiVersionProvider) {
        this.context = context;
        this.authApi = authApi;
        this.appPrefsManager = appPrefsManager;
        this.apiVersionProvider = apiVersionProvider;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- system settings ----

    public Single<Example> getSystemSettingsSingle() {
        return authApi.systemSettings();
    }

    public SystemSettings getSystemSettings() {
        return systemSettings;
    }

    public void setSystemSettings(SystemSettings systemSettings) {
        this.systemSettings = systemSettings == null ? new SystemSettings() : systemSettings;
    }

    /** The elements of the sign-in screens (GetAuthElements): texts, links and hints. */
    public Single<List<Element>> getAuthElements() {
        return authApi.getAuthElements(apiVersionProvider.getApiVersion()).map(example -> {
            List<Datum> data = example.getData();
            // Only the first datum's elements are used; no data or no elements give an empty list,
            // never null.
            List<Element> elements = data == null || data.isEmpty() ? null : data.get(0).getElements();
            return elements == null ? new ArrayList<Element>() : elements;
        });
    }

    // ---- the last login ----

    public AuthResponse getAuthResponse() {
        return authResponse;
    }

    public void setAuthResponse(AuthResponse authResponse) {
        this.authResponse = authResponse;
    }

    /** Signed in: the last login gave a session. */
    public boolean isAuthorized() {
        // An empty session counts as signed out.
        return authResponse != null && !authResponse.getSession().isEmpty();
    }

    public AuthResponse mapAuthResponse(Datum datum) {
        AuthResponse response = new AuthResponse();
        // Set only when the datum has one; otherwise the session stays as a new AuthResponse
        // starts it.
        if (datum.getSession() != null) response.setSession(datum.getSession());
        response.setNewToken(datum.getNewToken());
        response.setIdProfile(datum.getIdProfile());
        response.setKdResult(datum.getKdResult());
        response.setNmResult(datum.getNmResult());
        response.setAuthCount(datum.getAuthCount());
        return response;
    }

    /** The user being signed in or registered. */
    public User getUserData() {
        return userData;
    }

    // ---- saved credentials for the sign-in at start-up ----

    public String getUserLogin() {
        return prefs.getString(KEY_LOGIN, null);
    }

    public void setUserLogin(String login) {
        prefs.edit().putString(KEY_LOGIN, login).apply();
    }

    public String getUserToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setUserToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /** The user chose to stay signed in (the PIN offer has been made). */
    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_REMEMBER_ME, false);
    }

    public void setRememberMe(boolean rememberMe) {
        prefs.edit().putBoolean(KEY_REMEMBER_ME, rememberMe).apply();
    }

    // ---- login ----

    /** action=auth with the login (login, phone or e-mail) and password. */
    public Single<Example> login(String login, String password) {
        // Kept in userData before the request, so they stay there even if the login fails.
        setLoginData(login, password);
        // Reads back what setLoginData just stored, with null turned into an empty string.
        return loginByQuery(getAuthQueryForPhone());
    }

    /** action=auth with the saved login and the token that a former login gave. */
    public Single<Example> loginByPhoneAndToken(String login, String token) {
        HashMap<String, String> query = new HashMap<>();
        query.put(FIELD_LOGIN, login);
        query.put(FIELD_TOKEN, token);
        return loginByQuery(query);
    }

    /** action=auth with the phone and the one-time password that the SMS gave. */
    public Single<Example> loginPasswordOneTimeLKK(String phone, String password) {
        // The same action=auth as a password login; the one-time password goes in the password
        // field.
        return login(phone, password);
    }

    /**
     * Sends the action=auth request; a successful answer becomes the current auth response, and
     * a sign-in (kd_result 0, or 192 with the profile to fill in) also saves the login, the new
     * token and the profile id.
     */
    public Single<Example> loginByQuery(HashMap<String, String> query) {
        // Taken before the call, so the login saved on success is the one that was sent. A query
        // without a login field, such as the Lorlavan token one, saves null, which removes the
        // saved login.
        String login = query.get(FIELD_LOGIN);
        return authApi.loginLKK(query, apiVersionProvider.getApiVersion())
                .doOnSuccess(example -> onLogin(login, example));
    }

    private void onLogin(String login, Example example) {
        // An answer with no data leaves the last response, the settings and the saved credentials
        // as they were.
        if (example.getData() == null || example.getData().isEmpty()) return;
        Datum datum = example.getData().get(0);
        AuthResponse response = mapAuthResponse(datum);
        authResponse = response;
        // The settings are replaced only when the answer brings them.
        if (datum.getSystemSettings() != null) setSystemSettings(datum.getSystemSettings());
        // an answer that asks to fill in the profile (192) signs in too: the refill logs in again with them
        if (response.getKdResult() == AuthResponse.KD_SUCCESS
                || response.getKdResult() == AuthResponse.KD_REFILL_USER_DATA) {
            setUserLogin(login);
            // The old token stays when the answer brings no new one.
            if (response.getNewToken() != null) setUserToken(response.getNewToken());
            // Also saves the id through AppPrefsManager.
            setUserId(response.getIdProfile());
        }
    }

    public void setLoginData(String login, String password) {
        userData.setLogin(login);
        userData.setPassword(password);
    }

    /** The action=auth fields of the login data set last. */
    public HashMap<String, String> getAuthQueryForPhone() {
        HashMap<String, String> query = new HashMap<>();
        query.put(FIELD_LOGIN, orEmpty(userData.getLogin()));
        query.put(FIELD_PASSWORD, orEmpty(userData.getPassword()));
        return query;
    }

    public String getPassword() {
        return userData.getPassword();
    }

    /** Asks the server to send a one-time password by SMS to the phone. */
    public Single<Example> loadExample(String phone) {
        return authApi.getOneTimePasswordSingle(phone, apiVersionProvider.getApiVersion());
    }

    // ---- logout ----

    /** Closes the session on the server (ProfileExit). */
    public Completable logout() {
        // Deferred, so the session and token are read on subscribe. Subscribe before appExit,
        // which drops the session.
        return Completable.defer(() -> authApi.logOut(getSession(), getUserToken()).ignoreElement());
    }

    /** Forgets the saved login, token, PIN and flags, so the next start asks to sign in. */
    public void clearAutoAuthData() {
        // The fingerprint choice stays; the id saved in AppPrefsManager is cleared too.
        prefs.edit().remove(KEY_LOGIN).remove(KEY_TOKEN).remove(KEY_PIN).remove(KEY_PIN_SET)
                .remove(KEY_LORLAVAN_ACTIVE).remove(KEY_REMEMBER_ME).apply();
        appPrefsManager.saveId(null);
    }

    /** Drops the signed-in state kept in memory. */
    public Completable appExit() {
        return Completable.fromAction(() -> {
            // Clears memory only: the saved login and token stay, so the start-up sign-in still
            // works until clearAutoAuthData.
            authResponse = null;
            userData = new User();
            attrArray = new ArrayList<>();
        });
    }

    private String getSession() {
        return authResponse == null ? "" : authResponse.getSession();
    }

    // ---- PIN, Lorlavan and fingerprint flags ----

    /** The PIN that unlocks the app; empty when none is set. */
    public String getSessionKey() {
        return prefs.getString(KEY_PIN, "");
    }

    public void setSessionKey(String pin) {
        prefs.edit().putString(KEY_PIN, pin).apply();
    }

    /** A PIN is set, so the start asks for it. */
    public boolean isFirstLaunch() {
        return prefs.getBoolean(KEY_PIN_SET, false);
    }

    public void setFirstLaunch(boolean pinSet) {
        prefs.edit().putBoolean(KEY_PIN_SET, pinSet).apply();
    }

    public boolean getLorlavanActive() {
        return prefs.getBoolean(KEY_LORLAVAN_ACTIVE, false);
    }

    public void setLorlavanActive(boolean active) {
        prefs.edit().putBoolean(KEY_LORLAVAN_ACTIVE, active).apply();
    }

    /** The device has a fingerprint sensor with an enrolled finger. */
    public boolean isFingerPrintAvailable() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        // Both are needed: a sensor with no enrolled finger cannot sign in.
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public boolean isFingerPrintEnabled() {
        return prefs.getBoolean(KEY_FINGERPRINT, false);
    }

    public void saveFingerPrintEnable(boolean enabled) {
        prefs.edit().putBoolean(KEY_FINGERPRINT, enabled).apply();
    }

    // ---- registration ----

    public void createAttributesArray(List<Attribute> attributes) {
        // A copy of the list, so later changes to the form's list do not reach attrArray; the
        // Attribute objects themselves are shared.
        attrArray = new ArrayList<>(attributes);
    }

    public List<Attribute> getAttrArray() {
        return attrArray;
    }

    /**
     * Fills the user from the form: phone and e-mail by their columns or domains, the first
     * password field as the password and the second as its repetition.
     */
    public void createUserFromAttrs(List<Attribute> attributes) {
        User user = new User();
        // Only the first password field is the password; every later one overwrites the
        // repetition. For example, fields P1, P2, P3 give the password P1 and the repetition P3.
        boolean passwordSeen = false;
        for (Attribute attribute : attributes) {
            // The phone is checked before the e-mail, so an attribute that matches both is taken
            // as the phone.
            if (Attribute.COLUMN_PHONE.equals(attribute.getNmColumn()) || attribute.isPhoneDomain()) {
                user.setPhoneNumber(attribute.getValue());
            } else if (Attribute.COLUMN_EMAIL.equals(attribute.getNmColumn()) || attribute.isEmailDomain()) {
                user.setEmail(attribute.getValue());
            } else if (PASSWORD_DOMAIN.equals(attribute.getNmDomain())) {
                if (passwordSeen) user.setPasswordRepeat(attribute.getValue());
                else user.setPassword(attribute.getValue());
                passwordSeen = true;
            }
        }
        // The login is the e-mail when the provider registers by e-mail, else the phone.
        boolean byEmail = SystemSettings.E_MAIL_REG_TYPE.equals(systemSettings.getProviderRegType());
        user.setLogin(byEmail ? user.getEmail() : user.getPhoneNumber());
        // Carries over the id that was already set, since the user is built anew.
        user.setId(userData.getId());
        userData = user;
    }

    public void setUserId(String id) {
        userData.setId(id);
        // Also saved, so getQueryToGetCode still finds the id after userData is replaced or the
        // app restarts.
        appPrefsManager.saveId(id);
    }

    // ---- phone change, phone confirmation, password restore ----

    public void setPhoneChange(String phone) {
        phoneToChange = orEmpty(phone);
    }

    public String getPhoneToChange() {
        return phoneToChange;
    }

    /** The phone (or e-mail) that the password restore code goes to. */
    public void setPhoneToChangePassword(String phone) {
        phoneToChangePassword = orEmpty(phone);
    }

    public String getPhoneToChangePassword() {
        return phoneToChangePassword;
    }

    public void setPasswordRestoreCode(String code) {
        passwordRestoreCode = orEmpty(code);
    }

    /** PswRestorePhoneConfirm: the phone, the code from the SMS and the new password. */
    public HashMap<String, String> getPhonePasswordChangeQuery() {
        HashMap<String, String> query = new HashMap<>();
        query.put(FIELD_PHONE, phoneToChangePassword);
        query.put(FIELD_CODE, passwordRestoreCode);
        // Left out, rather than sent empty, when no password was entered.
        if (userData.getPassword() != null) query.put(FIELD_PASSWORD, userData.getPassword());
        return query;
    }

    public void setConfirmCodeParams(String idProfile, String code) {
        // Sets the id in memory only; unlike setUserId, it does not save it.
        userData.setId(idProfile);
        confirmCode = orEmpty(code);
    }

    /** PhoneConfirm: the profile and the code from the SMS. */
    public HashMap<String, String> getQueryForToSendCode() {
        HashMap<String, String> query = new HashMap<>();
        query.put(FIELD_ID_PROFILE, orEmpty(userData.getId()));
        query.put(FIELD_CODE, confirmCode);
        return query;
    }

    public void setPhoneConfirmParams(User user) {
        // Replaces the whole user, its id included; getQueryToGetCode falls back to the saved id
        // when the new user has none.
        userData = user;
    }

    /** SendSmsConfirmRepeat: the profile and the phone the code goes to. */
    public HashMap<String, String> getQueryToGetCode() {
        HashMap<String, String> query = new HashMap<>();
        // The in-memory id first, else the one setUserId saved; empty when neither exists.
        query.put(FIELD_ID_PROFILE, orEmpty(userData.getId() != null ? userData.getId() : appPrefsManager.loadId()));
        query.put(FIELD_PHONE, orEmpty(userData.getPhoneNumber()));
        return query;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
