/*
 * Holds a result code and message, optional CRM provider and service ids, a document list, and the
 * service's Attribute fields.
 */
package ru.valledex.lkkcomu.domain.entity.question

class CrmServiceAttributes(val kdResult: Int,
                           val nmResult: String,
                           val idCrmProvider: Long?,
                           val idCrmService: String?,
                           val documents: List<Document>,
                           val fields: List<Attribute>)
