package ru.valledex.lkkcomu.domain.entity.catalog

/** The answer to a catalog 2.0 order: the id of the order made (null when none was) and the message. */
data class OrderService20Result(
    val idService: Long?,
    val nmResult: String?
)
