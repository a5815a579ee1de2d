package ru.valledex.lkkcomu.domain.exceptions

/**
 * A subscription change that would leave no way of delivery switched on.
 */
class SubscriptionRestrictException : Exception()
