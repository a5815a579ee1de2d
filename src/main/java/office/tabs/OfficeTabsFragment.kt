/*
 * Hosts two tabs, a profile screen and an office map, in a view pager, and connects the toolbar,
 * progress, errors and call-center dialog to an activity-shared OfficeViewModel. Permission is
 * requested in onStart. Location updates start in onResume, or when the view model reports
 * location as available, and stop in onPause. Each fix is sent to the view model as a Location.
 */
package office.tabs

import android.annotation.SuppressLint
import android.location.LocationListener
import android.location.LocationManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_office_tabs.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact
import ru.valledex.lkkcomu.domain.entity.office.Location
import app.di.presentation.ProfileScreenFactory
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.EmbeddedScreen
import ru.valledex.lkkcomu.ui.base.Injector
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import ru.valledex.lkkcomu.ui.base.ScreenMarker
import office.contacts.OfficeViewModel
import office.contacts.dialog.CallCenterDialogFragment
import offices.map.OfficeMapFragment
import ru.valledex.lkkcomu.util.extensions.hasPermission
import ru.valledex.lkkcomu.util.extensions.observeLocation
import ru.valledex.lkkcomu.util.extensions.systemService

/**
 * Фрагмент для контейнера вкладок
 */
class OfficeTabsFragment : BaseFragment(), ScreenMarker, LifecycleMarker,
    EmbeddedScreen {

    /**
     * Copied into the child tabs only when the lazy fragment list is first built, so setEmbedded
     * must run before the pager is populated.
     */
    private var embedded = false

    /**
     * Read only in onViewReady, so it must be set before the view is built.
     */
    var hideNavigation: Boolean = false


    override val layoutId: Int = R.layout.fragment_office_tabs


    /**
     * Indexed by pager position, so the office_tabs array needs at least as many entries as there
     * are fragments (two).
     */
    private val tabTitles: Array<String> by lazy {

        resources.getStringArray(R.array.office_tabs)

    }

    private val fragments: List<Fragment> by lazy {

        // The profile screen comes from a factory and receives the embedded flag only if it
        // implements EmbeddedScreen.
        val profileFragment = Injector.resolve(ProfileScreenFactory::class.java).createFragment().apply {
            (this as? EmbeddedScreen)?.setEmbedded(embedded)
        }
        val mapFragment = OfficeMapFragment.create()
            .apply {
                setEnabled(embedded)
            }

        listOf<Fragment>(
            profileFragment,
            mapFragment
        )

    }

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so sibling fragments share
     * its state.
     */
    private val viewModel: OfficeViewModel by sharedViewModel()


    override fun onViewReady() {
        if (!hideNavigation) {
            fragment_office_tabs_toolbar.setNavigationOnClickListener {
                viewModel.navigateBack()
            }
        } else {
            // Clearing the icon hides the button, and the empty listener replaces any earlier one.
            fragment_office_tabs_toolbar.navigationIcon = null
            // Навигация скрыта: нажатие ничего не делает
            fragment_office_tabs_toolbar.setNavigationOnClickListener {
            }
        }
        with(fragment_office_tabs_view_pager) {
            adapter = object : FragmentPagerAdapter(childFragmentManager) {

                override fun getCount() = fragments.size

                override fun getItem(position: Int) = fragments[position]

                override fun getPageTitle(position: Int) = tabTitles[position]

            }
        }
        fragment_office_tabs_tab_layout.setupWithViewPager(fragment_office_tabs_view_pager)

        viewModel.getProgressState().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showProgress(it)
            }
        })

        viewModel.getErrorState().observe(viewLifecycleOwner, Observer {
            it?.let {
                Snackbar.make(fragment_office_tabs_coordinator_layout, it, Snackbar.LENGTH_LONG)
                    .show()
            }
        })

        // Also starts updates when availability turns true while the screen is already resumed.
        // Repeated calls do not stack listeners, because startLocationUpdates removes the previous
        // one first.
        viewModel.getLocationAvailabilityState().observe(viewLifecycleOwner, Observer { isAvailable ->
            if (isAvailable == true) {
                startLocationUpdates()
            }
        })

        // A dialog appears only when getContentIfNotHandled returns contacts. A null result shows
        // nothing.
        viewModel.getContactsState().observe(viewLifecycleOwner, Observer { contactsEvent ->

            contactsEvent?.getContentIfNotHandled()?.let { contacts ->
                showCallCenterDialog(contacts)
            }

        })

        observeEvent(viewModel.getMessages())


        // Only asks the view model to publish contacts; the dialog opens when they reach the
        // contacts observer.
        callCenterImageButton.setOnClickListener {
            viewModel.publishContacts()
        }

    }

    override fun setEmbedded(embedded: Boolean) {
        this.embedded = embedded
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The shared handler reacts only to REQUEST_LOCATION when every requested permission was
        // granted.
        onPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    override fun onPause() {
        // Clearing the field means no updates arrive while paused, and the next start registers
        // from a clean state.
        locationListener?.let(locationManager::removeUpdates)
        locationListener = null
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; if the permission is already held, the grant hook runs without a
        // prompt.
        requestLocationPermission()
    }

    override fun isEmbedded(): Boolean {
        return embedded
    }

    private fun showCallCenterDialog(contacts: List<CallCenterContact>) {

        val dialog = CallCenterDialogFragment
            .newInstance(contacts)
            .apply {
                setOnContactSelectedListener(viewModel::callContact)
            }
        dialog.show(childFragmentManager, "call_center")
    }

    @delegate:SuppressLint("MissingPermission")
    private val locationManager : LocationManager by lazy {
        // Resolved on first use, which may be in onPause.
        systemService<LocationManager>("location")
    }

    /**
     * The listener currently registered with locationManager, or null when none is.
     */
    private var locationListener: LocationListener? = null

    private fun startLocationUpdates() {
        // Without the permission nothing is registered. The check is repeated on each resume and
        // each availability change.
        if (hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {

            locationListener?.let(locationManager::removeUpdates)
            // Each fix is reduced to latitude and longitude and passed to selectLocation.
            locationListener = locationManager.observeLocation(
                { location ->
                    viewModel.selectLocation(Location(location.latitude, location.longitude))
                }
            )
        }
    }

    fun onLocationPermissionGranted() {
        // Ничего не требуется: обновления местоположения запускаются в onResume()
    }

    companion object {

        /**
         * Both embedded and hideNavigation start false until set.
         */
        fun create() = OfficeTabsFragment()

    }
}
