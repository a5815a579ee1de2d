package app.navigation.screens

/** Confirming the profile's phone with the code sent to it: the verification code screen. */
typealias PhoneChangeConfirmationsScreen = VerificationCodeScreen
