package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * The link of an order's bill to download, with the name the file is saved under.
 */
data class DownloadedBill(
    val url: String,
    val fileName: String
)
