package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A document attached to a request or message, with its files.
 */
data class Doc(
    @SerializedName("id_doc")
    val idDoc: Long? = null,
    @SerializedName("nm_doc")
    val nmDoc: String? = null,
    @SerializedName("doc_files")
    val docFiles: List<DocFile>? = null
) : Serializable
