package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import ru.valledex.lkkcomu.domain.entity.contracts_energysupply.EnergysupplyDocFile

/**
 * Mapping method: [EnergysupplyDocFileDto] to [EnergysupplyDocFile]
 */
fun EnergysupplyDocFileDto.toEnergysupplyDocFile() = EnergysupplyDocFile(
    idFile = this.idFile,
    nmFile = this.nmFile
)
