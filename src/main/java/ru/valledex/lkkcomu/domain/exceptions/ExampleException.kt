/*
 * Plain Exception, not an ApiException, holding an error code and text from an Example; the text
 * becomes the message.
 */
package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

data class ExampleException(
        protected val errorCode: String?,
        protected val errorText: String?)
    : Exception(errorText) {

    constructor(example: Example) : this(example.errCode, example.errText)
}
