package ru.valledex.lkkcomu.ui.base

import d.m.b.c_2
import io.reactivex.Observable

class LocationState {
    /**
     * The relay is exposed only through hide(), so subscribers cannot push values into it or cast
     * it back.
     */
    private val locationRelay: c_2<Boolean> = c_2.e()

    val location: Observable<Boolean>
        get() = locationRelay.hide()

    fun setLocation(location: Boolean) {
        locationRelay.a(location)
    }
}
