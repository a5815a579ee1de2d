/*
 * Shows the profile's security section: a toolbar with the user's name and avatar, plus rows whose
 * taps go to SecuritySettingsViewModel, which navigates or logs out. Profile data comes from
 * profileViewModel.componentsStatesBatch, inherited from BaseProfileFragment, and each batch
 * redraws the avatar, the linked-systems row and the password row. The view binding lives from
 * onViewCreated to onDestroyView, so every binding access is null-safe. Logout starts only after
 * the user confirms a dialog, and its progress and errors come back through the view model's
 * logoutResult.
 */
package ui.profile.security.lorlavan

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.transition.Slide
import com.amulyakhare.textdrawable.TextDrawable
import kotlinx.android.synthetic.main.security_settings.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.databinding.SecuritySettingsBinding
import app.core.Optional as Resource
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.lorlavan.PswSetCheck
import app.di.presentation.ScreenConfigurator
import ru.valledex.lkkcomu.ui.base.ContentScreen
import ru.valledex.lkkcomu.presentation.navigation.screens.ProfileScreen
import ru.valledex.lkkcomu.ui.base.LorlavanLinkable
import ru.valledex.lkkcomu.ui.profile.security.BaseProfileFragment
import ru.valledex.lkkcomu.utils.extensions.getAttr
import app.common.core.utils.ext.getColorCompat
import app.core.utils.extensions.getDrawable
import ru.valledex.lkkcomu.utils.extensions.initials
import ru.valledex.lkkcomu.utils.extensions.show

/**
 * Meets LorlavanLinkable by storing a flag that other code sets and reads; nothing in this
 * fragment uses it.
 */
class SecuritySettingsFragment : BaseProfileFragment(), ProfileScreen, LorlavanLinkable, ContentScreen {

    companion object {
        fun newInstance(): SecuritySettingsFragment = SecuritySettingsFragment()
    }

    private val viewModel: SecuritySettingsViewModel by viewModel()

    private var binding: SecuritySettingsBinding? = null
    private var lorlavanLinked = false
    /**
     * Read once in onViewCreated; while it is true the toolbar gets no navigation icon and an
     * empty click listener.
     */
    private var navigationHidden = true

    override val layoutId: Int = R.layout.security_settings

    /**
     * Runs when the fragment is built, before any view exists; the content slides in from the
     * bottom, but the toolbar is excluded from the transition, so it stays in place.
     */
    init {
        ScreenConfigurator.setup(this, R.id.toolbar)

        val transition = Slide(Gravity.BOTTOM)
        transition.excludeTarget(R.id.toolbar, true)
        enterTransition = transition
    }

    override fun onDestroyView() {
        // Cleared before super so that a fragment kept on the back stack does not hold the
        // destroyed view through its binding.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SecuritySettingsBinding.bind(view)

        // The empty listener replaces any earlier one, so a tap on the navigation area does
        // nothing.
        if (!navigationHidden) {
            toolbar.setNavigationOnClickListener { viewModel.goBack() }
        } else {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener {}
        }

        // Every new batch redraws the subtitle, the avatar, the linked-systems row and the
        // password row from the same data.
        observeResource(profileViewModel.componentsStatesBatch, { data ->
            val fullName = data.fullName.trim()

            toolbarSubtitle.text = fullName
            updateAvatar(fullName)
            toolbarSubtitle.text = data.fullName
            updateAvatar(data.fullName)
            showLinkedSystems(data.linkedSystems)
            showPasswordCheck(data.pswSetCheck)
        })
        // Observed only for its progress and errors
        observeEvent(profileViewModel.lorlavanBindUserStatesBatch)

        // Logout progress and errors are shown through the base fragment's showProgress and
        // showError; null values are ignored.
        val logoutResult = viewModel.logoutResult
        logoutResult.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading != null) showProgress(isLoading)
        })
        logoutResult.error.observe(viewLifecycleOwner, Observer { error ->
            if (error != null) showError(error)
        })

        // Each row only forwards the tap to the view model; logout first goes through the
        // confirmation dialog.
        binding?.fingerprintItem?.setOnClickListener { viewModel.openFingerprintSettings() }
        binding?.passwordItem?.setOnClickListener { viewModel.openPasswordSettings() }
        binding?.lorlavanItem?.setOnClickListener { viewModel.openLorlavanSettings() }
        binding?.recoveryItem?.setOnClickListener { viewModel.openRecoveryScreen() }
        binding?.logoutItem?.setOnClickListener { showLogoutDialog() }
    }
    override fun setLorlavanLinked(linked: Boolean) {
        lorlavanLinked = linked
    }

    override fun isLorlavanLinked(): Boolean = lorlavanLinked

    /**
     * The row is made visible and clickable only when the list is non-null and non-empty; nothing
     * here hides it again if a later batch brings an empty list.
     */
    private fun showLinkedSystems(linked: Resource<List<LinkedSystem>>) {
        if (!linked.value.isNullOrEmpty()) {
            binding?.linkedSystemsItem?.let {
                it.show()
                it.setOnClickListener { viewModel.openLinkedSystems() }
            }
        }
    }

    private fun showLogoutDialog() {
        showDialog(
            message = getString(R.string.logout_dialog_message),
            yesAction = getString(R.string.logout_dialog_confirm) to { viewModel.logout() },
            noAction = getString(R.string.logout_dialog_cancel) to {}
        )
    }

    /**
     * A blank name gets the placeholder drawable; any other name gets a round drawable showing
     * name.initials(), with font, size and background colour taken from theme attributes.
     */
    private fun updateAvatar(name: String) {
        val avatar = if (name.isBlank()) {
            DrawableCompat.wrap(getDrawable(R.drawable.ic_avatar_placeholder))
        } else {
            TextDrawable.builder().beginConfig()
                .textColor(requireContext().getColorCompat(R.color.avatar_text))
                .useFont(ResourcesCompat.getFont(requireContext(), R.font.avatar_font))
                .fontSize(requireContext().getAttr(R.attr.avatarTextSize))
                .withBorderColor(requireContext().getColorCompat(R.color.avatar_border))
                .withBorderColor(requireContext().getColorCompat(R.color.avatar_border))
                .endConfig()
                .buildRound(name.initials(), requireContext().getAttr(R.attr.avatarBackgroundColor))
        }

        avatarView.setImageDrawable(avatar)
    }

    /**
     * Only the first check in the list counts: if it asks for a password, the row offers to set
     * one, and for an empty or null list, or needSetPassword false, the row offers a password
     * change.
     */
    private fun showPasswordCheck(checks: Resource<List<PswSetCheck>>) {
        val userPasswordCheck = checks.value.orEmpty().firstOrNull()
        if (userPasswordCheck != null && userPasswordCheck.needSetPassword) {
            binding?.passwordCheckItem?.text = getString(R.string.set_password)
            binding?.passwordCheckItem?.setOnClickListener { viewModel.openSetPassword() }
        } else {
            binding?.passwordCheckItem?.text = getString(R.string.change_password)
            binding?.passwordCheckItem?.setOnClickListener { viewModel.changePassword() }
        }
    }
}
