package ru.valledex.lkkcomu.util.extensions

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.systemService(name: String): T = requireContext().getSystemService(name) as T

/**
 * Hands the last known location to [onLocation] at once, then each new one from every enabled
 * provider (at most every 10 s or 50 m), until the returned listener is removed.
 */
@SuppressLint("MissingPermission")
fun LocationManager.observeLocation(onLocation: (Location) -> Unit): LocationListener {
    val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) = onLocation(location)
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
        override fun onProviderEnabled(provider: String) = Unit
        override fun onProviderDisabled(provider: String) = Unit
    }
    getProviders(true).forEach { provider ->
        getLastKnownLocation(provider)?.let(onLocation)
        requestLocationUpdates(provider, 10_000L, 50f, listener)
    }
    return listener
}
