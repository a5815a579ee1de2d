package ru.valledex.lkkcomu.ui.profile.security

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import profile.viewmodel.ProfileViewModel
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * Base of the profile tab's screens: they share one profile view model with the activity, so the
 * profile loaded (and edited) on one screen is what the others show.
 */
abstract class BaseProfileFragment : BaseFragment() {

    /**
     * sharedViewModel scopes it to the activity, so it outlives each fragment and is created once.
     */
    val profileViewModel: ProfileViewModel by sharedViewModel()
}
