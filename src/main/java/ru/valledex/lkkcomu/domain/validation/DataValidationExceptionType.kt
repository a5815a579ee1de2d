package ru.valledex.lkkcomu.domain.validation

/**
 * Which check of user input failed, so that the screen can mark the right field.
 */
enum class DataValidationExceptionType {
    LOGIN,
    PASSWORD,
    PASSWORD_REGEX,
    OLD_PASSWORD,
    CONFIRM_PASSWORD,
    ACCOUNT_ADD_FORMS,
    PROFILE_FORMS_REQUIRED,
    PROFILE_FORMS_VALID,
    FILL_EMPTY_PROFILE_ATTRS_REQUIRED,
    FILL_EMPTY_PROFILE_ATTRS_VALID,
    REGISTRATION_FORMS_REQUIRED,
    REGISTRATION_FORMS_VALID,
    REGISTRATION_PASSWORDS,
    REGISTRATION_AGREEMENT,
    MES_EMPTY_TRANSACTION,
    PROMOCODE_EMPTY,
    PROMOCODE_INPUT
}
