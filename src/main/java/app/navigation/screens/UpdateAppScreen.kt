/*
 * Builds an AuthorizationActivity intent whose extras carry optional update parameters and an
 * optional ApiException.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import ru.valledex.lkkcomu.domain.entity.UpdateAppParams
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity

/**
 * Экран обновления приложения
 */
class UpdateAppScreen(
    private val params: UpdateAppParams? = null,
    private val lorlavanProfileException: ApiException? = null
) : ScreenBase() {

    override fun getActivityIntent(context: Context) = Intent(context, AuthorizationActivity::class.java).apply {
        // Extras are added only for non-null values; with both null the intent carries no extras
        // at all.
        if (params != null) {
            putExtra("NEED_UPDATE_EXTRA", true)
            putExtra("UPDATE_MESSAGE_EXTRA", params.message)
        }
        if (lorlavanProfileException != null) {
            // putExtra accepts the exception only because ApiException is Serializable or
            // Parcelable; otherwise this line would not compile.
            putExtra("LORLAVAN_EXCEPTION_EXTRA", lorlavanProfileException)
        }
    }

    override val screenName = "AuthActivityScreen"
}
