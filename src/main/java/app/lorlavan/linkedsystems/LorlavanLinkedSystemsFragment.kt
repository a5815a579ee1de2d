/*
 * Shows the user's linked systems in a divided list, and its adapter hands row actions back to the
 * view model through two method references. Everything else follows view model outputs: event
 * streams open confirm or congratulation dialogs, the bind loader's result is opened in the
 * browser, and typed bind errors each get their own dialog. The view binding lives only between
 * onViewCreated and onDestroyView, and the observers use the view lifecycle so they stop with the
 * view.
 */
package app.lorlavan.linkedsystems

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.client.core.R
import ru.valledex.lkkcomu.auth.fragment.dialog.CongratulationDialog
import app.client.core.databinding.FragmentSudirLinkedSystemsBinding
import app.di.presentation.ScreenConfigurator
import app.navigation.tabs.browser.BrowserLauncher
import app.ui.sites.DividerItemDecoration
import profile.viewmodel.BaseFragment
import ui.profile.lorlavan.adapter.LinkedSystemAdapter
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedLogoutException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNotAvailableToBindProfile

class LorlavanLinkedSystemsFragment : BaseFragment() {

    companion object {
        fun newInstance() = LorlavanLinkedSystemsFragment()
    }

    /**
     * Holds a value only while the view exists. It is cleared in onDestroyView, which is why every
     * use goes through a safe call.
     */
    private var binding: FragmentSudirLinkedSystemsBinding? = null

    override val layoutId = R.layout.fragment_lorlavan_linked_systems

    /**
     * Lazy, so the view model is first read when the adapter is attached in onViewCreated rather
     * than while the fragment is being constructed.
     */
    private val adapter by lazy { LinkedSystemAdapter(viewModel::setLinkedSystem, viewModel::getLorlavanBindUrl) }

    /**
     * Runs at construction, so the screen is configured and its exit transition cleared before any
     * lifecycle callback.
     */
    init {
        ScreenConfigurator.init(this, R.id.lorlavan_linked_systems)
        exitTransition = null
    }

    /**
     * Despite the name, no dialog appears: the string is passed to the browser launcher as a URL
     * to open.
     */
    private fun showMessageDialog(message: String) {
        BrowserLauncher.openUrl(requireActivity(), message)
    }

    private fun showProfileNotAvailableDialog() {
        showConfirmDialog(
            getString(R.string.lorlavan_bind_error_title),
            getString(R.string.lorlavan_profile_not_available_message),
            getString(R.string.lorlavan_bind_error_ok) to { /* no-op */ },
            themeResId = R.style.AlertDialogTheme
        )
    }

    private fun showCallCenterDialog() {
        showConfirmDialog(
            getString(R.string.lorlavan_call_center_title),
            getString(R.string.lorlavan_call_center_message),
            negativeButton = getString(R.string.lorlavan_call_center_ok) to { /* no-op */ }
        )
    }

    /**
     * Both buttons do nothing themselves. The logout is tied to onDismiss, so it runs whenever the
     * dialog is dismissed.
     */
    private fun showLogoutDialog(message: String) {
        showConfirmDialog(
            getString(R.string.lorlavan_bind_error_title),
            message,
            getString(R.string.lorlavan_bind_error_ok) to {
                /*no-op*/
            },
            getString(R.string.lorlavan_logout_secondary) to {
                /*no-op*/
            },
            onDismiss = {
                viewModel.logoutLorlavan()
            })
    }

    /**
     * The tag names the dialog in the child fragment manager. Choosing continue calls exitScreen.
     */
    private fun showCongratulationsDialog() {
        CongratulationDialog
            .newInstance(R.string.lorlavan_congratulation_message)
            .apply { setOnContinueClick { viewModel.exitScreen() } }
            .show(childFragmentManager, "LorlavanCongratulationDialogFragment")
    }

    /**
     * The confirm button keeps the links and saves the profile, while cancel only closes the
     * dialog.
     */
    private fun showFirstConfirmDialog() {
        showConfirmDialog(
            getString(R.string.lorlavan_unlink_enabled_title),
            getString(R.string.lorlavan_unlink_enabled_message),
            getString(R.string.lorlavan_unlink_enabled_confirm) to { viewModel.saveProfileKeepingLinked() },
            getString(R.string.lorlavan_unlink_enabled_cancel) to { /* no-op */ },
            themeResId = R.style.AlertDialogTheme)
    }

    private fun showSecondConfirmDialog() {
        showConfirmDialog(
            getString(R.string.lorlavan_unlink_disabled_title),
            getString(R.string.lorlavan_unlink_disabled_message),
            getString(R.string.lorlavan_unlink_disabled_confirm) to { viewModel.exitToHome() },
            getString(R.string.lorlavan_unlink_disabled_cancel) to { /* no-op */ },
            themeResId = R.style.AlertDialogTheme)
    }

    /**
     * The binding is cleared before the superclass call so the fragment does not keep the
     * destroyed view hierarchy.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentSudirLinkedSystemsBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener(::onNavigationClick)
        // The subscription is handed to addDisposable, and any emitted save result sends the user
        // back.
        viewModel.profileSavedAction.subscribe { viewModel.navigateBack() }.let(::addDisposable)
        binding?.recycler?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recycler?.adapter = adapter

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
        val divider = DividerItemDecoration(drawable, false, true)
        binding?.recycler?.addItemDecoration(divider)
        // Fills the list at once when the batch already holds linked systems. If any link in that
        // chain is null, the adapter keeps its current items.
        viewModel.componentsStatesBatch.liveData.value?.linkedSystems?.value?.let { adapter.items = it }

        // Empty or null events are ignored, so only an event that carries a value opens the
        // dialog.
        viewModel.unlinkEnabledEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event?.value != null) {
                showFirstConfirmDialog()
            }
        })

        viewModel.unlinkDisabledEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event?.value != null) {
                showSecondConfirmDialog()
            }
        })

        viewModel.lorlavanBindEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event?.value != null) {
                showCongratulationsDialog()
            }
        })
        // Only a success is handled here, and the loaded string is opened in the browser.
        observeState(
            viewModel.lorlavanBindLoader,
            onSuccess = ::showMessageDialog
        )

        observeState(viewModel.componentsStatesBatch)

        // Three known bind errors get their own dialogs and anything else falls back to showError.
        // A null logout message becomes an empty string, so the dialog still opens, just with a
        // blank message.
        observeState(
            viewModel.lorlavanBindUserStatesBatch,
            onError = { throwable ->
                when (throwable) {
                    is LorlavanNotAvailableToBindProfile -> showProfileNotAvailableDialog()
                    is LorlavanNeedCallCenterException -> showCallCenterDialog()
                    is LorlavanNeedLogoutException -> showLogoutDialog(throwable.logoutMessage.orEmpty())
                    else -> showError(throwable)
                }
            })
    }

    /**
     * The clicked view is unused. The parameter exists only so the method reference fits the
     * toolbar's listener type.
     */
    private fun onNavigationClick(view: View) {
        viewModel.navigateBack()
    }
}
