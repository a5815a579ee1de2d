package app.client.core.domain

import app.Logger

/** A debug line in the app's log. */
fun log(message: String) = Logger.d(message)
