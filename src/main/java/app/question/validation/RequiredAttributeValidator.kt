/*
 * Checks form attributes in place, setting isErrorEnabled on each, and completes or fails with a
 * DataValidationException built from the collected messages. The work is deferred, so it runs on
 * each subscription. Unlike AttributeValidator, it mutates the given attributes and names an empty
 * field in its message.
 */
package app.question.validation

import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType

import io.reactivex.Completable

import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class RequiredAttributeValidator {

    fun checkAttributes(params: Pair<List<Attribute>, DataValidationExceptionType>): Completable {
        return Completable.defer { checkRequired(params) }
    }

    private companion object {

        fun checkRequired(params: Pair<List<Attribute>, DataValidationExceptionType>): Completable {
            var errorMsg: String? = ""
            val errorMsgBuilder = StringBuilder(errorMsg)

            // firstOrNull is used only for its side effects: the predicate resets each flag, and
            // returning true stops the scan, so attributes after a failing middle name are neither
            // reset nor checked.
            params.first
                    .firstOrNull { attr ->
                        attr.isErrorEnabled = false

                        // An optional middle name is checked only when filled, and its message
                        // gets no trailing period or newline.
                        if (attr.isMiddleName
                                && !attr.isPrRequired
                                && !attr.value.isNullOrEmpty()
                                && !attr.isRegexValid()
                        ) {
                            attr.isErrorEnabled = true
                            errorMsgBuilder.append(attr.nmRegexpError ?: "")
                            return@firstOrNull true
                        }

                        // A required field fails when empty or not matching; the message names it
                        // by replacing 0$ with nmAttribute, and the scan goes on.
                        if (attr.isPrRequired && (attr.isEmptyOrNull() || !attr.isRegexValid())) {
                            attr.isErrorEnabled = true
                            if (attr.isEmptyOrNull()) {
                                errorMsgBuilder.append("Поле \"0$\" не заполнено".replace("0$", attr.nmAttribute ?: ""))
                            } else {
                                errorMsgBuilder.append(attr.nmRegexpError ?: "")
                            }
                            errorMsgBuilder.append(".\n")
                        }
                        return@firstOrNull false
                    }

            // The outcome depends only on whether any text was appended, not on the flags set
            // above.
            return if (errorMsgBuilder.isEmpty()) {
                Completable.complete()
            } else {
                Completable.error(DataValidationException(errorMsgBuilder.toString(), params.second))
            }
        }

    }

}
