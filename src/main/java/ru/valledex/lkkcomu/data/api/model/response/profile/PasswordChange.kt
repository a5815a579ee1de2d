package ru.valledex.lkkcomu.data.api.model.response.profile

/**
 * Изменение пароля.
 *
 * @property oldPassword    старый пароль
 * @property newPassword    новый пароль
 * @property confirmPassword    подтверждение нового пароля
 *
 */
data class PasswordChange(
    val oldPassword: String? = "",
    val newPassword: String? = "",
    val confirmPassword: String? = ""
)
