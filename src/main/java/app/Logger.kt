/*
 * Gives Java and Kotlin callers static logging calls that forward straight to Timber; @JvmStatic
 * lets Java write Logger.d(...) without INSTANCE. Several names are aliases: w and warn both log a
 * warning, log goes to debug, and the rest log errors.
 */
package app

import timber.log.Timber

/** The app's log: every call goes to Timber, whose trees the application plants. */
object Logger {
    @JvmStatic fun d(message: String) = Timber.d(message)
    @JvmStatic fun i(message: String) = Timber.i(message)
    @JvmStatic fun w(message: String) = Timber.w(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun e(message: String) = Timber.e(message)
    @JvmStatic fun e(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun error(throwable: Throwable) = Timber.e(throwable)
    /**
     * Timber takes the throwable first, so the arguments are passed in swapped order.
     */
    @JvmStatic fun error(message: String, throwable: Throwable) = Timber.e(throwable, message)
    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun log(throwable: Throwable) = Timber.d(throwable)
    @JvmStatic fun logError(message: String) = Timber.e(message)
    @JvmStatic fun logError(throwable: Throwable) = Timber.e(throwable)
    @JvmStatic fun logException(throwable: Throwable) = Timber.e(throwable)
    @JvmStatic fun logThrowable(throwable: Throwable) = Timber.e(throwable)
}
