package app.auth.prefs

import android.content.Context

/**
 * The profile values kept between launches: the id of the signed-in profile and the phone that
 * the last confirmation code was sent to.
 */
class AppPrefsManager(context: Context) {

    /**
     * Private to the app; the values outlive the process.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The id_profile of the signed-in profile; empty when none is stored. */
    fun loadId(): String = prefs.getString(KEY_ID, null).orEmpty()

    /**
     * Passing null removes the key, so loadId then returns an empty string. apply writes
     * asynchronously.
     */
    fun saveId(id: String?) = prefs.edit().putString(KEY_ID, id).apply()

    /**
     * Null when nothing was saved or the phone was cleared.
     */
    fun loadConfirmationPhone(): String? = prefs.getString(KEY_CONFIRMATION_PHONE, null)

    /**
     * Like saveId, a null phone removes the stored value.
     */
    fun saveConfrimationPhone(phone: String?) = prefs.edit().putString(KEY_CONFIRMATION_PHONE, phone).apply()

    private companion object {
        const val PREFS_NAME = "app_prefs"
        const val KEY_ID = "id_profile"
        const val KEY_CONFIRMATION_PHONE = "confirmation_phone"
    }
}
