/*
 * Relays boolean location values to subscribers. hide() exposes them read-only, and only values
 * sent after subscribing arrive.
 */
package ru.valledex.lkkcomu.ui.base

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class LocationState {
    private val locationRelay: PublishRelay<Boolean> = PublishRelay.create()

    val location: Observable<Boolean>
        get() = locationRelay.hide()

    fun setLocation(location: Boolean) {
        locationRelay.accept(location)
    }
}
