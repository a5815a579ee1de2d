/*
 * Passes broadcasts about the location service turning on or off to the LocationState held in
 * Koin.
 */
package ru.valledex.lkkcomu.presentation.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.context.GlobalContext
import ru.valledex.lkkcomu.ui.base.LocationState

/**
 * Предназначен для получения событий вкл/выкл службы геолокации
 */
class LocationReceiver : BroadcastReceiver() {

    /**
     * Resolved once, on first use. It stays null if Koin was not started, and then broadcasts are
     * ignored.
     */
    private val locationService: LocationState? by lazy {
        GlobalContext.getOrNull()?.get<LocationState>(LocationState::class)
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent) {
        // A missing extra counts as disabled.
        locationService?.setLocation(intent.getBooleanExtra("enabled", false))
    }
}
