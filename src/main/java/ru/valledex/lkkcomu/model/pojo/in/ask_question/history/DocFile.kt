package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A file of a document attached to a request or message.
 */
data class DocFile(
    @SerializedName("id_file")
    val idFile: Long? = null,
    @SerializedName("nm_file")
    val nmFile: String? = null
) : Serializable
