package ru.valledex.lkkcomu.data.api.model.response.isu

import q4.c_2

/**
 * Rows describe sections; kdSectionParent refers to another row's kdSection, and lvl is carried
 * alongside.
 */
data class LsAttributesIvkResponse(
    @c_2("kd_section")
    val kdSection: Int,
    @c_2("pr_visible")
    val prVisible: Boolean,
    @c_2("nm_section_to_display")
    val nmSectionToDisplay: String,
    @c_2("nm_section")
    val nmSection: String,
    @c_2("nm_comment")
    val nmComment: String,
    @c_2("pr_private")
    val prPrivate: Boolean,
    @c_2("kd_section_parent")
    val kdSectionParent: Int,
    @c_2("lvl")
    val lvl: Int
)
