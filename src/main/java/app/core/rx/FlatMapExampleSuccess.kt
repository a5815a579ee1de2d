package app.core.rx

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.exceptions.ExampleException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Passes on an answer whose envelope reports success; a refused one fails the Single with an
 * ExampleException carrying the server's error code and text.
 */
fun Single<out Example?>.flatMapExampleSuccess(): Single<Example> =
    flatMap { example: Example? ->
        when {
            // A null answer fails too, with an ExampleException that carries no code and no text.
            example == null -> Single.error(ExampleException(null, null))
            example.isSuccess -> Single.just(example)
            else -> Single.error(ExampleException(example))
        }
    }
