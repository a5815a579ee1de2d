package app.validation.rules

/** The e-mail rule of the payment register form. */
class EmailValidationRule
