/*
 * Lists the two contact kinds a payment can fail validation on.
 */
package ru.valledex.lkkomu.tmk.domain.entity.payment

enum class ContactsError {
    PHONE, EMAIL
}
