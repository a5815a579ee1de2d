package ru.valledex.lkkcomu.domain.entity.empty_fields

/**
 * Where the fill-empty-profile-fields form was opened from, which decides the attributes it loads.
 */
enum class FillEmptyFieldsMode {
    FROM_AUTH,
    FROM_SMS,
    FROM_PROFILE
}
