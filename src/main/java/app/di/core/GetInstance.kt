package app.di.core

import org.koin.java.KoinJavaComponent

/**
 * The Koin instance of the class, for code that is not created by Koin (interceptors).
 */
fun <T : Any> getInstance(clazz: Class<T>): T = KoinJavaComponent.get(clazz)
