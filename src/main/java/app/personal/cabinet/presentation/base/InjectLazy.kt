package app.personal.cabinet.presentation.base

import ru.valledex.lkkcomu.ui.base.Injector

/** The Koin instance of [clazz], looked up on first use. */
fun <T> injectLazy(clazz: Class<T>): Lazy<T> = Injector.injectLazy(clazz)
