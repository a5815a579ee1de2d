/*
 * Plain holder for an office's contact details, provider and location; distraction is its only
 * var, so it can be reassigned after construction.
 */
package ru.valledex.lkkcomu.domain.entity.office

import ru.valledex.lkkcomu.domain.entity.common.Provider

class Office(@JvmField val organization: String,
             @JvmField var distraction: Double,
             @JvmField val address: String,
             @JvmField val timeOfWork: String,
             @JvmField val phone: String,
             @JvmField val provider: Provider,
             @JvmField val location: Location)
