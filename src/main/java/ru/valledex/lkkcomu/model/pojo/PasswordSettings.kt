package ru.valledex.lkkcomu.model.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's rule for new passwords (setting PSW): the pattern, the message when it fails and the
 * hint shown beside a new password.
 */
data class PasswordSettings(
    @Expose
    @SerializedName("nm_regexp")
    val nmRegexp: String? = null,
    @Expose
    @SerializedName("nm_regexp_error")
    val nmRegexpError: String? = null,
    @Expose
    @SerializedName("nm_tip_text")
    val tipText: String? = null
)
