/*
 * IOException carrying an optional server error code and text; the text also becomes the exception
 * message.
 */
package ru.valledex.lkkcomu.domain.exceptions

import java.io.IOException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

open class ApiException(
        open val errorCode: String?,
        open val errorText: String?)
    : IOException(errorText) {

    /**
     * Takes the code and text from an Example response.
     */
    constructor(example: Example) : this(example.errCode, example.errText)

    constructor() : this(null, null)
}
