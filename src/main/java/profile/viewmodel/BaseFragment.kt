package profile.viewmodel

import ru.valledex.lkkcomu.ui.profile.security.BaseProfileFragment

/**
 * Base of the profile editing screens (password, contacts, subscriptions): the profile view model
 * shared with the activity, which these screens call [viewModel] or [profileViewModel].
 */
abstract class BaseFragment : BaseProfileFragment() {

    /**
     * Read through on each access, so it is always whatever profileViewModel returns.
     */
    protected val viewModel: ProfileViewModel get() = profileViewModel
}
