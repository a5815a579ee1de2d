/*
 * Carries one section record decoded by Gson: a numeric code and parent code, visibility and
 * privacy flags, two names, a comment and a level, each bound through its SerializedName key.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import com.google.gson.annotations.SerializedName

data class LsAttributesIvkResponse(
    @SerializedName("kd_section")
    val kdSection: Int,
    @SerializedName("pr_visible")
    val prVisible: Boolean,
    @SerializedName("nm_section_to_display")
    val nmSectionToDisplay: String,
    @SerializedName("nm_section")
    val nmSection: String,
    @SerializedName("nm_comment")
    val nmComment: String,
    @SerializedName("pr_private")
    val prPrivate: Boolean,
    @SerializedName("kd_section_parent")
    val kdSectionParent: Int,
    @SerializedName("lvl")
    val lvl: Int
)
