/*
 * Flags for whether the profile's email and phone are confirmed and whether each can be confirmed.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class ProfileConfirmation(
    val isEmailConfirmed: Boolean,
    val isPhoneConfirmed: Boolean,
    val isEmailConfirmationAvailable: Boolean,
    val isPhoneConfirmationAvailable: Boolean)
