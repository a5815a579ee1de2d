/*
 * Supplies support contact details and profile error messages as plain Strings, returned
 * synchronously, so callers get the values directly.
 */
package app.remote.config

interface SupportInfo {
    fun getSupportName(): String
    fun getSupportPhone(): String
    fun getSupportEmail(): String
    fun getSupportAddress(): String
    fun getSupportHours(): String

    /** Texts of the profile's password and fingerprint errors (ProfileRepository, ProfileInteractor). */
    fun getInvalidPassword(): String
    fun getWrongOldPasswordMessage(): String
    fun getNewPasswordEqualOldMessage(): String
    fun getDifferentConfirmPasswordMessage(): String
    fun getUnavailableFingerprintMessage(): String
}
