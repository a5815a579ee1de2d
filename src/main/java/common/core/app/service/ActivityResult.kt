package common.core.app.service

import android.content.Intent

/** A result that an activity started for result handed back. */
data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
