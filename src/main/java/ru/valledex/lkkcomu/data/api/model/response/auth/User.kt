package ru.valledex.lkkcomu.data.api.model.response.auth

/**
 * The user being signed in or registered, as the screens fill it.
 */
class User {
    /**
     * Every field starts null and is filled screen by screen, so any may still be null when read.
     */
    var id: String? = null
    var login: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    var password: String? = null
    var passwordRepeat: String? = null
}
