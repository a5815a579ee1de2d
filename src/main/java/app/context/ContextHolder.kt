/*
 * Exposes an Android Context through the ConfigMarker type.
 */
package app.context

import android.content.Context
import app.remote.config.ConfigMarker

class ContextHolder(val context: Context) : ConfigMarker
