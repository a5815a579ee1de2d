/*
 * Shows the notices of the selected account or contract for one of three periods and lets the user
 * act on them. The presenter is built with the item type that newInstance stores in the arguments.
 * The period spinner and presenter.periodLive keep each other in step, and every loaded list
 * replaces the list adapter. Errors and subscription results come from the presenter as one-off
 * events.
 */
package app.notifications

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notifications.list.NotificationsAdapter
import app.presentation.notificationhistory.NotificationHistoryPresenter
import app.presentation.notificationhistory.Period
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The notices of the selected account (or contract) for a chosen period, with their actions.
 */
class NotificationHistoryFragment : BaseFragment() {

    /**
     * requireArguments throws when the fragment was created without newInstance, since the item
     * type comes only from its arguments.
     */
    private val presenter: NotificationHistoryPresenter by viewModel {
        parametersOf(requireArguments().getSerializable(ARG_ITEM_TYPE) as AccountItemType)
    }

    /**
     * A spinner position indexes this list, so its order must match the strings in
     * notification_history_periods: position 2 means THREE_MONTH.
     */
    private val periods = listOf(Period.ONE_MONTH, Period.TWO_MONTH, Period.THREE_MONTH)

    override val layoutId: Int = R.layout.fragment_notification_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.notificationHistoryToolbar).setNavigationOnClickListener { presenter.goBack() }
        val list = view.findViewById<RecyclerView>(R.id.notificationHistoryList)
        list.layoutManager = LinearLayoutManager(requireContext())

        val periodSpinner = view.findViewById<Spinner>(R.id.notificationHistoryPeriod)
        periodSpinner.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item,
            resources.getStringArray(R.array.notification_history_periods)
        ).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        // Moves the spinner only when the presenter holds a listed period that differs from the
        // one shown; an unknown period gives index -1 and leaves the spinner alone.
        presenter.periodLive.observe(viewLifecycleOwner, Observer { period ->
            periods.indexOf(period).takeIf { it >= 0 && it != periodSpinner.selectedItemPosition }
                ?.let { periodSpinner.setSelection(it) }
        })
        periodSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Each chosen position is passed to the presenter as its period.
                presenter.setPeriod(periods[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        val progress = view.findViewById<ProgressBar>(R.id.notificationHistoryProgress)
        // Every successful load builds a new adapter over the whole list. An empty list shows the
        // empty-state view and an empty adapter, and loading toggles the progress bar.
        observeState(
            presenter.notificationsLive,
            onSuccess = { notifications ->
                view.findViewById<View>(R.id.notificationHistoryEmpty).visibility =
                    if (notifications.isEmpty()) View.VISIBLE else View.GONE
                list.adapter = NotificationsAdapter(
                    presenter::markAsRead,
                    presenter::onActionClick,
                    notifications,
                    presenter::openAttachment
                )
            },
            onLoading = { progress.visibility = if (it) View.VISIBLE else View.GONE }
        )
        observeEvent(presenter.crmErrorLive)
        observeEvent(presenter.subscriptionErrorLive)
        // Null messages are skipped, so only a message with text shows a toast.
        presenter.emailSubscrSuccessEvent.observe(viewLifecycleOwner, Observer { message ->
            message?.let { showToast(it) }
        })
    }

    companion object {
        private const val ARG_ITEM_TYPE = "arg_account_item_type"

        /** Whose notices are shown: the selected personal account or the selected contract. */
        enum class AccountItemType { ACCOUNT, CONTRACT }

        fun newInstance(accountItemType: AccountItemType) = NotificationHistoryFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_ITEM_TYPE, accountItemType) }
        }
    }
}
