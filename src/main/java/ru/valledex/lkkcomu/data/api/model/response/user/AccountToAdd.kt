/*
 * Plain mutable holder for an account's service id, number, provider, bounded type and e-mail
 * checkbox flag; it has no serialization annotations, so it is filled field by field.
 */
package ru.valledex.lkkcomu.data.api.model.response.user

class AccountToAdd {

    @Retention(AnnotationRetention.SOURCE)
    annotation class BoundedType

    companion object {
        const val BOUNDED_TYPE_OWNER = 1
        const val BOUNDED_TYPE_OTHER = 2

        const val NN_LS_CODE = "NN_LS"
        const val PROVIDER_CODE = "KD_PROVIDER"
        const val KD_LS_OWNER_TYPE_CODE = "KD_LS_OWNER_TYPE"
    }

    var idService: String? = null
    var accountNumber: String? = null
    var provider: Int = 0
    /**
     * BoundedType is SOURCE-retained and has no members, so nothing checks this value; any Int,
     * not only 1 or 2, can be stored.
     */
    @AccountToAdd.BoundedType
    var boundedType: Int = BOUNDED_TYPE_OWNER
    var withEmailCheckBox: Boolean = false
}
