/*
 * Base for Moxy screens. It inflates the screen layout, routes back presses to the Router, and
 * shows progress, errors and dialogs. Subscriptions go into two composites: one cleared when the
 * view is destroyed, the other on every stop. The withState family ties an EventLiveData's
 * loading, error and data streams to the view lifecycle, falling back to showProgress and
 * showError when a handler is missing. Errors are logged and turned into text, then shown in an
 * alert or, for API code 302, as a prompt to open the app store.
 */
package ru.valledex.lkkcomu.ui.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpAppCompatFragment
import org.koin.android.ext.android.getKoin
import ru.valledex.lkkcomu.R
import app.Logger
import app.navigation.Router
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import app.energy.account.util.ext.ErrorLogger
import app.client.core.common.util.ResourceUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseFragment : MvpAppCompatFragment(), BackPressHandler {

    companion object {
        const val PROGRESS_DIALOG_TAG = "progress"
    }

    /**
     * The progress dialog is found by its tag, so repeated calls with the same value do nothing.
     * Two true calls give one dialog, and false with no dialog is ignored.
     */
    open fun showProgress(visible: Boolean) {
        val dialog = childFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as ProgressDialogFragment?
        if (childFragmentManager.isStateSaved) {
            // After state is saved, a show() commit would throw, so the request is dropped and the
            // dialog stays as it is.
            return
        } else {
            if (!visible && dialog != null) {
                dialog.dismissAllowingStateLoss()
            } else if (dialog == null && visible) {
                ProgressDialogFragment()
                    .show(
                        childFragmentManager,
                        PROGRESS_DIALOG_TAG
                    )
            }
        }
        // Running the pending transaction now makes the dialog findable, or gone, by tag at once.
        // Without it, a quick second call could add another dialog.
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Holds the dialog from the first showConfirmDialog, so a new one can dismiss the old. Its
     * dismiss listener sets it back to null.
     */
    protected var progressDialog: AlertDialog? = null

    /**
     * The Router is taken from Koin on first use, not at construction.
     */
    private val viewModel: Router by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }
    /**
     * stopDisposables is cleared in onStop, viewDisposables in onDestroyView. clear() keeps both
     * usable for later subscriptions.
     */
    val stopDisposables = CompositeDisposable()
    val viewDisposables = CompositeDisposable()

    /**
     * The layout of the screen: a fragment names it by [getLayoutResource], [layoutId] or [getLayoutRes].
     */
    @LayoutRes
    protected open fun getLayoutResource(): Int = getLayoutRes()

    @get:LayoutRes
    protected open val layoutId: Int = 0

    @LayoutRes
    protected open fun getLayoutRes(): Int = layoutId

    override fun onBackPressed(): Boolean {
        // Every back press is handed to the Router and reported as consumed, so the host does not
        // handle it again.
        viewModel.exit()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResource(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
    }

    override fun onResume() {
        super.onResume()

        val isLifecycleMarker = this is LifecycleMarker
        // Example: a screen that is a LifecycleMarker and not an InputLockable gets
        // setInputEnabled(false). A marked screen whose isInputLocked is true, or any unmarked
        // screen, gets true.
        val hasLocked = (this as? InputLockable)?.isInputLocked ?: false

        // Ввод выключается только на помеченных экранах без заблокированного ввода
        (activity as? ProgressListener)?.setInputEnabled(!(isLifecycleMarker && !hasLocked))
    }

    override fun onStop() {
        super.onStop()
        // view is null when no view was created, and hideKeyboard then returns at once.
        hideKeyboard(view)
        stopDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()

    }

    protected open fun onViewReady() {}

    protected open fun showErrorMessage(message: String) {
        if (activity != null && !activity!!.isFinishing) {
            // The text is rendered as HTML, where plain newlines collapse. "a\nb" becomes
            // "a<br>b", which keeps the line break.
            val htmlMessage = message.replace("\n", "<br>")
            showMessage(
                title = resources.getString(R.string.errorTitle),
                message = HtmlCompat.fromHtml(htmlMessage, HtmlCompat.FROM_HTML_MODE_LEGACY),
                positiveButton = resources.getString(R.string.ok) to NoOpHtmlErrorAction
            )
        }
    }

    /**
     * Network failures get a fixed message, whatever their own text. Other errors show their
     * message, or the default text when the message is null.
     */
    protected open fun showError(throwable: Throwable) {
        Logger.log(throwable)
        val errorText =
            if (isNetworkError(throwable)) {
                ResourceUtils.getString(requireContext(), R.string.networkErrorMessage)
            } else {
                throwable.message ?:
                ResourceUtils.getString(requireContext(), R.string.defaultErrorMessage)
            }
        // Для кода ошибки 302 предлагается перейти в магазин приложений
        if ((throwable as? ApiException)?.errorCode == "302")
            // Only an ApiException whose code is the string "302" leads to the store prompt; every
            // other error gets the error alert.
            openAppStore(errorText)
        else
            showMessage3(errorText)

    }

    protected fun requestFocusAndShowKeyboard(view: View) {
        // The focus and keyboard request is posted, so it runs after the current work on the UI
        // thread.
        view.post {
            view.requestFocus()
            val imm = requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    protected fun hideKeyboard(view: View?) {
        val root = view ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard without extra conditions; the window token comes from the
        // given view.
        imm.hideSoftInputFromWindow(root.windowToken, 0)
    }

    protected fun Disposable.addViewDisposable() = viewDisposables.add(this)

    /** Keeps the subscription while the view lives. */
    protected fun addDisposable(disposable: Disposable) {
        viewDisposables.add(disposable)
    }

    /** Keeps the subscription until the screen stops. */
    protected fun addStopDisposable(disposable: Disposable) {
        stopDisposables.add(disposable)
    }

    /** Whether the screen lets the user navigate (back) away from it. */
    open fun isNavigationEnabled(): Boolean = true

    /** Handles a back press inside the screen; true when it was consumed. */
    open fun handleOnBackPressed(): Boolean = onBackPressed()

    protected fun Disposable.addStopDisposable() = stopDisposables.add(this)

    protected fun openAppStore(message: String) {

        // The dialog is not cancelable, so it closes only through its button.
        showMessage(
            title = null,
            message = message,
            positiveButton = getString(R.string.goToStore) to {
                val appPackageName = requireContext().packageName
                // The store app is tried by its market: link first. If no activity can open it,
                // the same package page is opened as a web link.
                try {
                    requireContext().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    requireContext().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            },
            cancelable = false
        )
    }

    /**
     * Each button is a text paired with its click action, and any of them may be null.
     * dismissAction runs on every close, whether by button or by cancel. Theme 0 lets the builder
     * use the default alert theme.
     */
    protected open fun showMessage(
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: Pair<CharSequence, (() -> Unit)>? = null,
        negativeButton: Pair<CharSequence, (() -> Unit)>? = null,
        neutralButton: Pair<CharSequence, (() -> Unit)>? = null,
        cancelable: Boolean = true,
        dismissAction: (() -> Unit)? = null,
        @StyleRes theme: Int = 0
    ) {
        // Nothing is shown when the fragment has no activity or the activity is finishing, so late
        // callbacks do not raise a dialog.
        if (activity != null && !activity!!.isFinishing) {
            AlertDialog.Builder(requireContext(), theme).also { dialog ->
                title?.let {
                    dialog.setTitle(title)
                }
                message?.let {
                    dialog.setMessage(message)
                }

                positiveButton?.let {
                    dialog.setPositiveButton(it.first) { _, _ -> it.second.invoke() }
                }
                negativeButton?.let {
                    dialog.setNegativeButton(it.first) { _, _ -> it.second.invoke() }
                }
                neutralButton?.let {
                    dialog.setNeutralButton(it.first) { _, _ -> it.second.invoke() }
                }
                dialog.setCancelable(cancelable)
                dismissAction?.let { action ->
                    dialog.setOnDismissListener {
                        action.invoke()
                    }
                }
                dialog.show()
            }
        }

    }

    /**
     * Uses the same HTML conversion as showErrorMessage. Its only button has a no-op action and
     * just closes the alert.
     */
    protected open fun showMessage3(message: String) {
        if (activity != null && !activity!!.isFinishing) {
            val htmlMessage = message.replace("\n", "<br>")
            showMessage(
                title = getString(R.string.errorTitle),
                message = HtmlCompat.fromHtml(htmlMessage, HtmlCompat.FROM_HTML_MODE_LEGACY),
                positiveButton = getString(R.string.ok) to NoOpErrorAction
            )
        }
    }

    protected open fun showToast(message: String) {
        if (activity != null && !activity!!.isFinishing) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    protected open fun showConfirmDialog(
        title: String,
        body: String,
        onPositiveClick: () -> Unit,
        onNegativeClick:() -> Unit = NoOpAction
    ) {
        if (activity != null && !activity!!.isFinishing) {
            try {
                // Only one confirmation is kept: an earlier one still showing is dismissed before
                // the new one replaces it.
                progressDialog?.takeIf { it.isShowing }?.dismiss()

                progressDialog = AlertDialog.Builder(requireActivity())
                    .setTitle(title)
                    .setMessage(body)
                    .setPositiveButton(R.string.yes) { _, _ -> onPositiveClick.invoke() }
                    .setNegativeButton(R.string.no) { _, _ -> onNegativeClick.invoke() }
                    .setOnDismissListener { progressDialog = null }
                    .create()
                progressDialog?.show()
            } catch (e: Exception) {
                // A failure while building or showing the dialog is logged, not thrown to the
                // caller.
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Only the throwable's own type is checked; a network exception wrapped as a cause counts as
     * not a network error.
     */
    private fun isNetworkError(throwable: Throwable): Boolean =
        throwable is ConnectException
                || throwable is SocketTimeoutException
                || throwable is UnknownHostException


    /**
     * The observers are bound to viewLifecycleOwner, so this must be called once the view exists,
     * and they stop when the view is destroyed. A missing loading handler falls back to
     * showProgress and a missing error handler to showError. Data with no handler is ignored.
     */
    protected open fun <R, T : EventLiveData<R>> withState(
        receiver: T,
        onSuccess: ((R) -> Unit)? = null,
        onLoading: ((Boolean) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        receiver.loading.observe(viewLifecycleOwner, BooleanObserver(onLoading, this))
        receiver.error.observe(viewLifecycleOwner, ThrowableObserver(onError, this))
        receiver.data.observe(viewLifecycleOwner,ValueObserver(onSuccess))
    }

    /**
     * Shows the progress of [receiver] and its errors: [onEvent] gets them when given, otherwise
     * they are shown as a message.
     */
    protected fun <T> observeEvent(receiver: EventLiveData<T>, onEvent: ((Throwable) -> Unit)? = null) =
        withState(receiver, onError = onEvent)

    /** Like [observeEvent], with the result handed to [onSuccess]. */
    protected fun <T> observeResource(
        receiver: EventLiveData<T>,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) = withState(receiver, onSuccess = onSuccess, onError = onError)

    /**
     * Observes all the states of [receiver] (callers name the handlers); a missing handler falls
     * back as in [withState].
     */
    protected fun <T> observeState(
        receiver: EventLiveData<T>,
        onLoading: ((Boolean) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) = withState(receiver, onSuccess, onLoading, onError)

    /** [observeState] with only a result handler (a trailing lambda gets the data, not the error). */
    protected fun <T> observeState(receiver: EventLiveData<T>, onSuccess: (T) -> Unit) =
        withState(receiver, onSuccess)

    /**
     * A confirmation with button texts: [positiveButton] (or [buttons]) and [negativeButton] (or
     * [negativeAction]);
     * [onCancel] runs when it is cancelled, [onDismiss] when it closes.
     */
    protected fun showConfirmDialog(
        title: CharSequence?,
        message: CharSequence? = null,
        positiveButton: Pair<CharSequence, () -> Unit>? = null,
        negativeButton: Pair<CharSequence, () -> Unit>? = null,
        onCancel: (() -> Unit)? = null,
        buttons: Pair<CharSequence, () -> Unit>? = null,
        onDismiss: (() -> Unit)? = null,
        body: CharSequence? = null,
        @StyleRes themeResId: Int = 0,
        negativeAction: Pair<CharSequence, () -> Unit>? = null
    ) = showDialog(
        title = title,
        message = message ?: body,
        positiveButton = positiveButton ?: buttons,
        negativeButton = negativeButton ?: negativeAction,
        cancelAction = onCancel,
        onDismiss = onDismiss,
        themeResId = themeResId
    )

    /**
     * Shows an alert. The screens name its buttons in several ways: positive ones (positiveButton,
     * yesAction, okButton, primary, positive) and negative ones (negativeButton, noAction,
     * cancelButton, negative, negativeAction); each is a text and its action.
     */
    protected fun showDialog(
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveButton: Pair<CharSequence, () -> Unit>? = null,
        negativeButton: Pair<CharSequence, () -> Unit>? = null,
        yesAction: Pair<CharSequence, () -> Unit>? = null,
        noAction: Pair<CharSequence, () -> Unit>? = null,
        okButton: Pair<CharSequence, () -> Unit>? = null,
        cancelButton: Pair<CharSequence, () -> Unit>? = null,
        primary: Pair<CharSequence, () -> Unit>? = null,
        onPrimaryClick: (() -> Unit)? = null,
        negative: Pair<CharSequence, () -> Unit>? = null,
        positive: (() -> Unit)? = null,
        negativeAction: Pair<CharSequence, () -> Unit>? = null,
        cancelAction: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        cancelable: Boolean = true,
        transparentOverlay: Boolean = false,
        @StyleRes themeResId: Int = 0
    ) {
        // Like showMessage, nothing is shown without a live, non-finishing activity.
        if (activity == null || requireActivity().isFinishing) return
        // The first non-null of positiveButton, yesAction, okButton, primary and positive is used.
        // primary's action is wrapped to run onPrimaryClick after it; positive gets the OK text.
        // Example: with yesAction and positive both given, yesAction wins and positive is ignored.
        val positivePair = positiveButton ?: yesAction ?: okButton
            ?: primary?.let { (text, action) -> text to { action(); onPrimaryClick?.invoke(); Unit } }
            ?: positive?.let { getString(R.string.ok) to it }
        // The first non-null of these five is taken in this order, and the rest are ignored.
        val negativePair = negativeButton ?: noAction ?: cancelButton ?: negative ?: negativeAction
        val dialog = AlertDialog.Builder(requireContext(), themeResId).apply {
            title?.let { setTitle(it) }
            message?.let { setMessage(it) }
            positivePair?.let { (text, action) -> setPositiveButton(text) { _, _ -> action() } }
            negativePair?.let { (text, action) -> setNegativeButton(text) { _, _ -> action() } }
            setCancelable(cancelable)
            // cancelAction runs only on a cancel, such as back or an outside touch. onDismiss runs
            // on every close, including button clicks.
            cancelAction?.let { action -> setOnCancelListener { action() } }
            onDismiss?.let { action -> setOnDismissListener { action() } }
        }.show()
        // The window exists once show() has run. Dim amount 0 leaves the screen behind the dialog
        // undarkened.
        if (transparentOverlay) dialog.window?.setDimAmount(0f)
    }

    private class BooleanObserver(
        private val onLoading: ((Boolean) -> Unit)?,
        private val fragment: BaseFragment
    ) : Observer<Boolean> {
        /**
         * Null values are skipped; each true or false goes to the handler if there is one, or else
         * to the fragment's progress dialog.
         */
        override fun onChanged(value: Boolean?) {
            value?.let {
                if (onLoading != null) {
                    onLoading.invoke(it)
                } else {
                    fragment.showProgress(it)
                }
            }
        }
    }

    private class ThrowableObserver(
        private val onError: ((Throwable) -> Unit)?,
        private val fragment: BaseFragment
    ) : Observer<Throwable> {
        /**
         * Null values are skipped; errors go to the handler, or else to showError.
         */
        override fun onChanged(value: Throwable?) {
            value?.let {
                if (onError != null) {
                    onError.invoke(it)
                } else {
                    fragment.showError(it)
                }
            }
        }
    }

    /**
     * A button action that does nothing, so the button only closes the alert.
     */
    private object NoOpHtmlErrorAction : () -> Unit {
        override fun invoke() = Unit
    }

    private object NoOpErrorAction : () -> Unit {
        override fun invoke() = Unit
    }

    private class ValueObserver<T> (
        private val onSuccess: ((T) -> Unit)?
    ) : Observer<T> {

        /**
         * Null data is dropped, and without a handler nothing happens.
         */
        override fun onChanged(value: T?) {
            if (value != null) onSuccess?.invoke(value)
        }

    }

    /**
     * The default negative action of showConfirmDialog; the No button only closes the dialog.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }
}
