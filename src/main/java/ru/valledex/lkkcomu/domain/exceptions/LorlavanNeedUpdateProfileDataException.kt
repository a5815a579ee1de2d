/*
 * ApiException with no code or text, carrying only a list of VlParam entries.
 */
package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

class LorlavanNeedUpdateProfileDataException(val updateFields : List<VlParam>) : ApiException()
