package ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A message of a request: the user's or the provider's answer (prIncoming), with its documents.
 */
data class VlMessage(
    @SerializedName("id_message")
    val idMessage: Long? = null,
    @SerializedName("dt_message")
    val dtMessage: String = "",
    @SerializedName("nm_tp_contact")
    val nmTpContact: String? = null,
    @SerializedName("nm_email")
    val nmEmail: String? = null,
    @SerializedName("nm_message")
    val nmMessage: String? = null,
    @SerializedName("pr_incoming")
    val prIncoming: Boolean = false,
    @SerializedName("docs")
    val docs: List<Doc>? = null
) : Serializable
