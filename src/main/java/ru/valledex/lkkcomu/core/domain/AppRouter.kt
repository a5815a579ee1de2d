package ru.valledex.lkkcomu.core.domain

/** The app's router, under the name the older presenters use. */
typealias AppRouter = app.navigation.Router
