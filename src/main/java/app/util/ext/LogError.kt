package app.util.ext

import app.Logger

/** Writes the throwable to the app's error log. */
fun Throwable.logError() = Logger.logError(this)
