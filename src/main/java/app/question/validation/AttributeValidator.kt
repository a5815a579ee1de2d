/*
 * Checks a list of form attributes and either emits the list with error flags updated or fails
 * with a DataValidationException carrying the collected messages and the given exception type.
 * validate wraps the work in Single.defer, so the check runs anew on each subscription. The
 * companion function works on a copy of the list and replaces changed entries with copies, so the
 * caller's attributes are not modified. On failure the flagged list is dropped and only the
 * message reaches the subscriber.
 */
package app.question.validation

import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AttributeValidator {

    fun validate(params: Pair<List<Attribute>, DataValidationExceptionType>): Single<List<Attribute>> {
        return Single.defer { validateForm(params) }
    }

    private companion object {

        fun validateForm(params: Pair<List<Attribute>, DataValidationExceptionType>): Single<List<Attribute>> {
            var errorMsg: String = ""
            val errorMsgBuilder = StringBuilder()
            var isCorrect = true

            val additionForm = params.first.toMutableList()
            // Only required attributes are examined; optional ones pass through unchanged.
            additionForm.forEachIndexed { index, attribute ->
                if (attribute.isPrRequired) {
                    if (attribute.nmRegexp == null) {
                        // Without a pattern, an empty or null value fails but adds no message, and
                        // a filled value keeps its previous isErrorEnabled.
                        if (attribute.value.isNullOrEmpty()) {
                            isCorrect = false
                            additionForm[index] = attribute.copy(isErrorEnabled = true)
                        }
                    } else {
                        // String.matches needs the whole value to match, so for pattern \d{3} the
                        // value 123 passes and 1234 fails; a null value fails too.
                        if (attribute.value == null || !attribute.value!!.matches(
                                        attribute.nmRegexp!!
                                                .replace("\\", "\\")
                                                .toRegex()
                                )
                        ) {
                            errorMsgBuilder.appendErrorIfNeeded(attribute.nmRegexpError)
                            additionForm[index] = attribute.copy(isErrorEnabled = true)
                            isCorrect = false
                        } else {
                            additionForm[index] = attribute.copy(isErrorEnabled = false)
                        }
                    }
                }
            }

            // Each appended message ends in a newline, so the last one is trimmed: messages A and
            // B give A, a newline, then B.
            if (errorMsgBuilder.lastOrNull() == '\n') {
                errorMsg = errorMsgBuilder.substring(0, errorMsgBuilder.length - 1)
            } else {
                errorMsg = errorMsgBuilder.toString()
            }

            return if (isCorrect) {
                Single.just(additionForm)
            } else {
                Single.error(
                        DataValidationException(
                                errorMsg,
                                params.second
                        )
                )
            }
        }

        private fun StringBuilder.appendErrorIfNeeded(error: String?) {
            // The case-insensitive substring check skips a message already present, so fields
            // sharing one error text report it once, and a text contained in an earlier message is
            // skipped as well.
            if (!error.isNullOrEmpty() && contains(error, true).not()) {
                append(error)
                append('\n')
            }
        }

    }

}
