/*
 * Response body holding only the list of links that Gson reads from the "links" key.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class SaveLsReportDetailsResponse(
    //массив ссылок
    @SerializedName("links")
    val links: List<LinksResponse>
)
