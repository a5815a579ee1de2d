package ru.valledex.lkkcomu.presenter.bill_payments_indications_history

import io.reactivex.Scheduler
import ru.valledex.lkkcomu.ui.base.SchedulerProvider

// The history presenter asks the scheduler provider for its schedulers by their getter names.

internal fun SchedulerProvider.getMainScheduler(): Scheduler = mainScheduler

/**
 * Each call returns the provider's own scheduler, not a new one.
 */
internal fun SchedulerProvider.getIoScheduler(): Scheduler = ioScheduler
