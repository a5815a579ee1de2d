/*
 * Serves the DeviceInfo device id as the ls_question_answer_empty string resource read from the
 * Context.
 */
package app.context

import android.content.Context
import app.client.core.R
import app.remote.config.DeviceInfo

internal class QuestionAnswerEmptyProvider(private val context: Context) : DeviceInfo {
    override fun getDeviceId(): String = context.getString(R.string.ls_question_answer_empty)
}
