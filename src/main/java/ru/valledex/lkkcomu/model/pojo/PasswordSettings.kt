package ru.valledex.lkkcomu.model.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's rule for new passwords (setting PSW): the pattern and the message when it fails.
 */
data class PasswordSettings(
    @Expose
    @SerializedName("nm_regexp")
    val nmRegexp: String? = null,
    @Expose
    @SerializedName("nm_regexp_error")
    val nmRegexpError: String? = null
)
