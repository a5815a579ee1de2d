/*
 * Shows a PIN screen whose behaviour depends on a PinAction passed in the fragment arguments.
 * Digit taps, toolbar clicks and back presses go to PinPresenter. The presenter in turn calls back
 * to set the title, subtitle, toolbar icon and dot fill, and to show dialogs. View binding and the
 * button lists are created in onViewCreated, and on API 23 or higher an UNLOCK action also starts
 * a fingerprint check. Fingerprint success opens the auth screen, and the child fragment tagged
 * "Fingerprint" is removed on every pause.
 */
package ru.valledex.lkkcomu.view.pin

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button

import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.common.drawable.DrawableUtils
import ru.valledex.lkkcomu.databinding.PinLayoutBinding
import ru.valledex.lkkcomu.feature.pin.FingerprintHelper
import app.pin.PinAction
import ru.valledex.lkkcomu.feature.pin.PinBaseFragment
import app.base.core.ui.pin.PinView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.presenter.pin.PinPresenter
import ru.valledex.lkkcomu.ui.base.BackPressHandler

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.koin.android.ext.android.getKoin

class PinFragment : PinBaseFragment(), PinView, BackPressHandler {

    companion object factory {

        private const val ACTION_KEY = "ACTION_KEY"

        /**
         * Stores the action by its name so that valueOf in the action property can rebuild it.
         */
        fun newInstance(action: PinAction): PinFragment = PinFragment().apply {
            arguments = Bundle().apply {
                putString(ACTION_KEY, action.toString())
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: PinPresenter

    /**
     * Lazy, so the name is first parsed in onViewCreated. A fragment created without this argument
     * throws at that point.
     */
    private val action by lazy { PinAction.valueOf(arguments?.getString(ACTION_KEY)!!) }

    private var binding: PinLayoutBinding? = null
    /**
     * Elements are nullable because the lists are built from the nullable binding.
     */
    private lateinit var pinButtons: List<Button?>
    private lateinit var pinDots: List<Button?>

    @ProvidePresenter
    fun createPresenter(): PinPresenter {
        return getKoin().get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fingerprint success opens the auth screen, while the failure handler does nothing.
        setOnFingerprintSuccess(presenter::openAuthScreen)
        setOnFingerprintFailure {

        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the child fragment tagged "Fingerprint" if one exists; if none is found, nothing
        // happens.
        removeFingerprintFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PinLayoutBinding.bind(requireView())
        // Gives the presenter its mode before any listener can deliver input.
        presenter.setAction(action)
        binding?.toolbar?.setNavigationOnClickListener(this::onBackClick)
        binding?.subtitle?.setOnClickListener(this::onSubtitleClick)
        binding?.fingerprintButton?.setOnClickListener(this::onFingerprintClick)
        // Must run before the forEach below, because pinButtons is lateinit and reading it earlier
        // throws.
        setupButtons()
        pinButtons.forEach { it?.setOnClickListener(this::onDigitClick) }
        // Starts the fingerprint check only when unlocking and only on Android M or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && action == PinAction.UNLOCK) {
            FingerprintHelper.check(this)
        }
    }

    private fun onBackClick(view: View) {
        presenter.goBack()
    }

    private fun onSubtitleClick(view: View) {
        presenter.onBackPressed()
    }

    private fun onFingerprintClick(view: View) {
        presenter.onDeletePressed()
    }

    private fun onDigitClick(view: View) {
        // The digit is taken from the button's tag, not from its position in pinButtons, so each
        // digit button's tag must hold its digit.
        presenter.onDigitEntered(view.tag.toString())
    }

    override fun setTitle(resId: Int) {
        val title = getString(resId)
        binding?.title?.text = title
    }

    override fun setSubtitle(subtitleRes: Int) {
        binding?.subtitle?.text = getString(subtitleRes)
    }

    override fun setButtonIcon(iconRes: Int?) {
        // A null iconRes clears the navigation icon.
        binding?.toolbar?.navigationIcon = iconRes?.let { DrawableUtils.getDrawable(this, it) }
    }

    override fun setPinLength(filledCount: Int) {
        pinDots.forEach {
            // Dot tags are numbered from 1. For example, a filledCount of 2 presses dots 1 and 2
            // and releases dots 3 and 4, while 0 releases them all. A tag that is not a number
            // throws here.
            val dotNum = it?.tag.toString().toInt()
            it?.isPressed = dotNum <= filledCount
        }
    }

    override fun focusInput() {
        // Shows the dialog with an empty title. Cancel calls onCancelPressed and OK calls
        // onSkipPressed.
        showDialog(
            title = "",
            message = getString(R.string.pin_quit_message),
            cancelButton = getString(R.string.pin_quit_cancel) to { presenter.onCancelPressed() },
            okButton = getString(R.string.ok) to { presenter.onSkipPressed() },
            transparentOverlay = false
        )
    }

    override fun showForgotContent(content: List<Content>?) {
        // Uses the first content item's text and falls back to the local warning string when the
        // list is null or empty.
        val message = content?.firstOrNull()?.let {
            it.vlContent
        } ?: let {
            getString(R.string.pin_code_reset_warning_message)
        }
        // Both buttons end in logout, differing only in their labels.
        showDialog(
            message = message,
            cancelButton = getString(R.string.pin_reset_warning_ok) to {
                presenter.logout()
            },
            okButton = getString(R.string.relogin) to {
                presenter.logout()
            }
        )
    }

    override fun showBiometricAction() {
        FingerprintHelper.showDialog(this)
    }

    override fun onBackPressed(): Boolean {
        // UNLOCK returns the base class's back handling result. Every other action navigates back
        // and returns true to consume the press.
        return when (action) {
            PinAction.UNLOCK -> handleBackPressed()
            else -> {
                presenter.goBack()
                true
            }
        }
    }

    override fun setIcon(drawableRes: Int) {
        binding?.fingerprintButton?.let {
            // The drawable replaces the button background rather than setting an icon.
            it.background = DrawableUtils.getDrawable(this, drawableRes)
        }
    }

    override fun getLayoutRes(): Int = R.layout.pin_layout

    fun startFingerprintCheck() {
        presenter.showBiometricPrompt()
    }

    fun cancelFingerprintCheck() {
        cancelFingerprint()
    }

    private fun setupButtons() {
        pinButtons = listOf(
            binding?.digit0,
            binding?.digit1,
            binding?.digit2,
            binding?.digit3,
            binding?.digit4,
            binding?.digit5,
            binding?.digit6,
            binding?.digit7,
            binding?.digit8,
            binding?.digit9
        )
        // Only four dots exist, so setPinLength can show at most four filled positions.
        pinDots = listOf(
            binding?.dot1,
            binding?.dot2,
            binding?.dot3,
            binding?.dot4
        )
    }

    private fun removeFingerprintFragment() {
        childFragmentManager.findFragmentByTag("Fingerprint")?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }
}
