/*
 * Shows offices as markers on a Google map and places the camera around them or around the device.
 * Once the map is ready, the fragment installs an info window adapter and observes the office list
 * from the view model it shares with its activity. Each list it receives clears the map and adds
 * one marker for each office that has coordinates, with an icon chosen by provider. The camera
 * then goes to the device's last known position when fine location permission is granted, and
 * otherwise fits all markers. The enabled flag is only stored and read back through Toggleable.
 */
package offices.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.client.core.OfficeDrawables
import app.client.core.log.logMessage
import app.client.core.log.logWarning
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import app.client.core.ui.base.Toggleable
import office.contacts.OfficeViewModel
import app.core.utils.extensions.getDrawable
import app.client.core.util.ext.getSystemService
import app.client.core.util.ext.permissionGranted
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Office

internal class OfficeMapFragment : SupportMapFragment(), LifecycleMarker, Toggleable {

    companion object {
        fun create() = OfficeMapFragment()
    }

    /**
     * Holds the last device position seen and survives later office updates, so a later update
     * with no last known location still centres on this older point.
     */
    private var lastLatLng: LatLng? = null

    private val viewModel: OfficeViewModel by sharedViewModel()
    /**
     * Resolved on first use, which happens only after the fine location permission check passes.
     */
    private val locationManager: LocationManager by lazy { getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    private var enabled = false

    /**
     * Each icon is rendered from its drawable on first use and then reused for later updates.
     * Providers with no icon of their own fall back to mesIcon.
     */
    private val mesIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_MES))
    }
    private val moeIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_MOE))
    }
    private val ufaIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_UFA))
    }
    private val altIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_ALT))
    }
    private val vldIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_VLD))
    }
    private val sarIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_SAR))
    }
    private val vlgIcon: BitmapDescriptor by lazy {
        drawableToIcon(getDrawable(OfficeDrawables.DRAWABLE_OFFICE_VLG))
    }

    // Renders the drawable into a bitmap so it can be used as a marker icon.
    private fun drawableToIcon(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        // The bitmap matches the drawable's intrinsic size, and the setBounds call below makes the
        // drawable fill it exactly.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The location calls reachable from here run only after the permissionGranted check in
     * addOfficeMarkers.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts only inside this callback, so every emitted list has a ready map to
        // draw on.
        getMapAsync { map ->
            observeOffices(map)
        }
    }

    private fun observeOffices(map: GoogleMap) {
        // The adapter is set before any marker exists. Because getInfoWindow returns null, the map
        // keeps its default window frame and uses getInfoContents for the inside.
        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            // Info window showing the marker title in bold, centered text.
            override fun getInfoContents(marker: Marker): View {
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL
                val view = TextView(context)
                view.maxLines = 2
                view.setTextColor(Color.BLACK)
                view.gravity = Gravity.CENTER
                view.setTypeface(null, Typeface.BOLD)
                view.text = marker.title
                layout.addView(view)
                return layout
            }

            override fun getInfoWindow(marker: Marker): View? = null
        })

        // Tied to the view lifecycle, so the observer is removed with the view. When the view is
        // recreated, the latest list is delivered again and the markers are redrawn.
        viewModel.getOfficesState().observe(viewLifecycleOwner, Observer {
            onOfficesChanged(map, it)
        })
    }

    private fun onOfficesChanged(map: GoogleMap, offices: List<Office>?) {
        // A null list means no data yet and leaves the map as it is, while an empty list clears
        // it.
        if (offices != null) {
            addOfficeMarkers(map, offices)
        }
    }

    private fun addOfficeMarkers(map: GoogleMap, offices: List<Office>) {
        // Removes the markers from the previous update, so repeated emissions never stack
        // duplicates.
        map.clear()
        if (offices.isEmpty()) {
            "offices not found".logMessage()
            return
        }
        // Offices with a zero latitude or longitude have no known position.
        val officesWithLocation = offices.filter { res ->
            res.location.let {
                it.lat != 0.0 && it.lon != 0.0
            }
        }
        // Each MarkerOptions is added to the map right away. The returned Marker objects are kept
        // only to compute the bounds.
        val markers = officesWithLocation.map { office ->
            office.location.run {
                MarkerOptions()
                        .position(LatLng(lat, lon))
                        .title(office.organization)
                        .icon(
                                when (office.provider) {
                                    Provider.MES -> mesIcon
                                    Provider.MOE -> moeIcon
                                    Provider.UFA -> ufaIcon
                                    Provider.ALT -> altIcon
                                    Provider.VLD -> vldIcon
                                    Provider.SAR -> sarIcon
                                    Provider.VLG -> vlgIcon
                                    else -> mesIcon
                                }
                        )
            }
                    .run {
                        map.addMarker(this)
                    }
        }
        // If no office has coordinates, the method stops here, because LatLngBounds.Builder.build
        // throws when no point was included.
        if (markers.isEmpty()) return

        val builder = LatLngBounds.Builder()
        markers.forEach { marker ->
            builder.include(marker.position)
        }
        val bounds = builder.build()

        if (permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With empty criteria and enabledOnly set to true, this returns any enabled provider,
            // or null if none is enabled.
            val provider = locationManager.getBestProvider(Criteria(), true)

            if (provider != null) {
                val location = locationManager.getLastKnownLocation(provider)

                if (location != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
                    lastLatLng = LatLng(location.latitude, location.longitude)
                }
                // Shows the device location layer, which the permission check above allows.
                map.setMyLocationEnabled(true)
                // Centres at zoom 15 on the position just read, or on one from an earlier update.
                // If neither exists, the camera stays where it is and the marker bounds are not
                // used.
                lastLatLng?.let {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15F))
                }
            } else {
                "LocationManager getBestProvider is null. All providers list = ${locationManager.allProviders}".logWarning()
            }
        } else {
            // Without location permission, the camera fits all markers with 15 px padding. This
            // waits for the map to load because newLatLngBounds needs the map's laid-out size.
            if (markers.isNotEmpty()) map.setOnMapLoadedCallback { map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15)) }
        }
    }

    /**
     * Reports the flag set through setEnabled; nothing else in this class reads it.
     */
    override fun isEnabled() = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
