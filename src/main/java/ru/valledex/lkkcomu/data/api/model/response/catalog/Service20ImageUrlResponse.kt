package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Where the pictures of catalog 2.0 services are (CrmGetImgUrl): the address of one picture with
 * "{id_image}" in place of its id, and the picture shown for a service without one.
 */
data class Service20ImageUrlResponse(
    @SerializedName("nm_url")
    val nmUrl: String? = null,
    @SerializedName("nm_default_url")
    val nmDefaultUrl: String? = null
)
