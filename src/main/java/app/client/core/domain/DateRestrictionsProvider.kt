package app.client.core.domain

import app.auth.AuthRepository

/**
 * The ages that a birth date in the profile forms may give, from the system settings
 * (DATE_BIRTH_FROM, DATE_BIRTH_TO): the first is the oldest, the second the youngest, in years.
 */
class DateRestrictionsProvider(private val authRepository: AuthRepository) {

    fun getDateRestrictions(): Pair<Int, Int> {
        val settings = authRepository.systemSettings
        // Each setting falls back on its own default when unset: 100 years oldest, 14 youngest.
        return (settings.dateBirthFrom ?: DEFAULT_OLDEST) to (settings.dateBirthTo ?: DEFAULT_YOUNGEST)
    }

    private companion object {
        const val DEFAULT_OLDEST = 100
        const val DEFAULT_YOUNGEST = 14
    }
}
