package ru.valledex.lkkcomu.logging

import app.Logger

/** Logs a failure the screen recovers from (as the app's Logger does). */
fun loge(throwable: Throwable) = Logger.e(throwable)
