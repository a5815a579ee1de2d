package ru.valledex.lkkcomu.domain.entity.registration

/**
 * A way to register that the app offers (RegistrationSource): its caption and the address it opens.
 */
data class Registration(
    val title: String,
    val url: String
)
