package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One slide of a banner: its text, image, the link it opens and its order. fileExtension is
 * copied from the element, so the image is decoded in the right format.
 */
data class Banner(
    @Expose
    @SerializedName("vl_content")
    val vlContent: String? = null,
    @Expose
    @SerializedName("nm_link")
    val nmLink: String? = null,
    @Expose
    @SerializedName("imgsrc")
    val imgSrc: String? = null,
    @Expose
    @SerializedName("nn_order")
    val nnOrder: Int = 0,
    @Expose
    @SerializedName("nm_file_extension")
    var fileExtension: String? = null
)
