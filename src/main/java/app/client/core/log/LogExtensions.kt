/*
 * Logs the receiver string through Logger at info or warning level.
 */
package app.client.core.log

import app.Logger

fun String.logMessage() = Logger.i(this)

fun String.logWarning() = Logger.w(this)
