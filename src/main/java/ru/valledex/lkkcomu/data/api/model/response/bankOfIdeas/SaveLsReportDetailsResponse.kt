package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Holds the links returned after saving the report details; the list is non-null and carries no
 * default value.
 */
data class SaveLsReportDetailsResponse(
    //массив ссылок
    @c_2("links")
    val links: List<LinksResponse>
)
