/*
 * Holds an authentication reply: session, optional token and profile id, and a result code and
 * message, with named result codes 0 and 192.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

class AuthResponse {

  var session: String = ""
  var newToken: String? = null
  var idProfile: String? = null
  var kdResult: Int = 0
  var nmResult: String? = null

  var authCount: Int = 0

  companion object {

    const val KD_SUCCESS: Int = 0

    const val KD_REFILL_USER_DATA: Int = 192
    const val KD_REFILL_USER_DATA_STR = "192"
  }
}
