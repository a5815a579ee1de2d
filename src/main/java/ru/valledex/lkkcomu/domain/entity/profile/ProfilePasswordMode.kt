package ru.valledex.lkkcomu.domain.entity.profile

/**
 * What the password screen does: change the password, or set one for a profile linked through
 * Lorlavan.
 */
enum class ProfilePasswordMode {
    CHANGE_MODE,
    LORLAVAN_SET_PASSWORD_MODE
}
