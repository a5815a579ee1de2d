package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import ru.valledex.lkkcomu.domain.entity.contracts_energysupply.EnergysupplyDocument

/**
 * Mapping method: [EnergysupplyDocumentDto] to [EnergysupplyDocument]
 */
fun EnergysupplyDocumentDto.toEnergysupplyDocument() = EnergysupplyDocument(
    idDoc = this.idDoc,
    nmDoc = this.nmDoc,
    prSign = this.prSign,
    dtSignClient = this.dtSignClient,
    nmUsr = this.nmUsr,
    dtCreate = this.dtCreate,
    nmSystem= this.nmSystem,
    docFiles = this.docFiles?.map { it.toEnergysupplyDocFile() }
)
