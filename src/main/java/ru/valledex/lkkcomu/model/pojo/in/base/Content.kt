/*
 * Carries one piece of server-sent content: text, an alternative text, a link, an image source, a
 * sort number and a free-form extra object. The getters read typed values out of that extra
 * object.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Content {
    @Expose
    @SerializedName("vl_content")
    var vlContent: String? = null

    @Expose
    @SerializedName("vl_content_b")
    var vlContentOption: String? = null

    @Expose
    @SerializedName("nm_link")
    var nmLink: String? = null
        /**
         * Only Gson's reflection fills this field from outside the class.
         */
        private set

    @Expose
    @SerializedName("imgsrc")
    var imgSrc: String? = null

    // JSON object; the getters below read it as a map
    @Expose
    @SerializedName("vl_content_extra")
    var vlContentExtra: Any? = null

    @Expose
    @SerializedName("nn_order")
    var nnOrder = 0

    /**
     * Gson maps untyped JSON numbers to Double, so casting to Number and truncating turns 2.0 into
     * 2.
     */
    fun getDelay(): Int? = ((vlContentExtra as Map<*, *>).get("delay") as Number?)?.toInt()
    fun getMode(): Double? = (vlContentExtra as Map<*, *>).get("mode") as Double?
    fun getExtraTitle(): String? = (vlContentExtra!! as Map<*, *>).get("title") as String?
}
