package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

/**
 * A subscription shown as a row of switches: rows are matched by their subject, and redrawn when
 * their switches differ.
 */
interface ProfileSubscription {
    fun areItemsTheSame(other: ProfileSubscription): Boolean
    /**
     * This defaults to equals, which for data classes compares every constructor property.
     */
    fun areContentsTheSame(other: ProfileSubscription): Boolean = this == other
}
