package ru.valledex.lkkcomu.presentation.navigation.screens

/** Marks the root screen of the profile tab. */
interface ProfileScreen
