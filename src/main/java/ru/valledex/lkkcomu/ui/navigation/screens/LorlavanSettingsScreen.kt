package ru.valledex.lkkcomu.ui.navigation.screens

/** The Lorlavan (SSO) settings of the profile: its linked external systems. */
typealias LorlavanSettingsScreen = app.navigation.screens.ProfileLinkedSystemsScreen
