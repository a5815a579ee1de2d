package app.client.core.data.catalog.mapper

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** The filled form attributes as the request sends them: each one's column and value. */
fun List<Attribute>.toAttributes(): List<Attribute> =
    map { Attribute(nmColumn = it.nmColumn, value = it.value, nmAttribute = it.nmAttribute) }
