/*
 * Single-method contract for consuming an Android Intent, returning nothing.
 */
package app.push.intent

import android.content.Intent

/**
 * Обработчик интентов
 */
interface IntentHandler {
    fun handle(intent: Intent)
}
