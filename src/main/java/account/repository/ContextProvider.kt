/*
 * Wraps an Android Context in a type that implements SubscriptionMarker.
 */
package account.repository

import android.content.Context
import app.remote.api.SubscriptionMarker

class ContextProvider(private val context: Context) : SubscriptionMarker
