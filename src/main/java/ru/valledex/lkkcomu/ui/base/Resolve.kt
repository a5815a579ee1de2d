package ru.valledex.lkkcomu.ui.base

/** The Koin instance of [clazz] (as [Injector.resolve]), for a screen's @ProvidePresenter. */
fun <T> resolve(clazz: Class<T>): T = Injector.resolve(clazz)
