/*
 * Wraps a contact string as either an email or a phone.
 */
package ru.valledex.lkkomu.tmk.domain.entity.payment

sealed class PaymentContact(val value: String) {
    class Email(email: String) : PaymentContact(email)
    class Phone(phone: String) : PaymentContact(phone)
}
