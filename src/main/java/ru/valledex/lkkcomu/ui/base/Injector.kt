package ru.valledex.lkkcomu.ui.base

import org.koin.java.KoinJavaComponent

object Injector {

    /**
     * Возвращает экземпляр класса [clazz] из Koin
     */
    fun <T> get(clazz: Class<T>): T = resolve(clazz)

    /**
     * Возвращает экземпляр класса [clazz] из Koin
     *
     * Имя [name] при поиске не используется
     */
    fun <T> resolve(clazz: Class<T>, name: String = ""): T {
        // Resolution always goes through Koin's Java entry point, so any qualifier is ignored and
        // the default definition for the class is returned.
        val result: Lazy<T> = KoinJavaComponent.inject(clazz)
        return result.value
    }

    /**
     * Возвращает лениво инициализированный экземпляр класса [clazz]
     */
    fun <T> injectNamed(clazz: Class<T>, name: String = ""): Lazy<T> = lazy {
        resolve(clazz, name)
    }

    /**
     * Возвращает лениво инициализированный экземпляр, аналог inject()
     */
    fun <T> inject(clazz: Class<T>): Lazy<T> = injectNamed(clazz)

    fun <T> injectLazy(clazz: Class<T>): Lazy<T> = injectNamed(clazz)
}
