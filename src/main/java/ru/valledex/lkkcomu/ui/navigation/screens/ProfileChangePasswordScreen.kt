package ru.valledex.lkkcomu.ui.navigation.screens

/** Changing the password: the profile password screen (in change mode). */
typealias ProfileChangePasswordScreen = app.navigation.screens.ProfilePasswordScreen
