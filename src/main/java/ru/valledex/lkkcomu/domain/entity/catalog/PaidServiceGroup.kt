package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A group of paid services (code and name).
 */
data class PaidServiceGroup(
    val kdPaidServiceGroup: Long?,
    val nmPaidServiceGroup: String?
) {
    val id: Long? get() = kdPaidServiceGroup
    /**
     * A missing name becomes an empty title, never null.
     */
    val title: String get() = nmPaidServiceGroup.orEmpty()
}
