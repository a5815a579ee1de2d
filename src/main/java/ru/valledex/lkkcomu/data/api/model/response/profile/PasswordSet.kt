package ru.valledex.lkkcomu.data.api.model.response.profile

/**
 * Установка пароля.
 *
 * @property password   новый пароль
 * @property passwordConfirm    подтверждение нового пароля
 *
 */
data class PasswordSet(
    val password: String? = "",
    val passwordConfirm: String? = ""
)
