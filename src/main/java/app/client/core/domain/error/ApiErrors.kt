package app.client.core.domain.error

import io.reactivex.exceptions.CompositeException
import ru.valledex.lkkcomu.domain.exceptions.ApiException

/**
 * The server error among several failures (of one combined request): the first [ApiException] in
 * it, else an ApiException carrying the first failure's message.
 */
fun CompositeException.toApiException(): ApiException =
    exceptions.filterIsInstance<ApiException>().firstOrNull()
        ?: ApiException(null, exceptions.firstOrNull()?.message)
