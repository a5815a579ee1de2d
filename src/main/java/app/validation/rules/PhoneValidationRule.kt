package app.validation.rules

/** The phone rule of the payment register form. */
class PhoneValidationRule
