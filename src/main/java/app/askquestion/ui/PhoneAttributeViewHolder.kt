/*
 * Binds a single-line input row for an attribute, choosing between a digit-masked phone field and
 * a plain text field by the attribute's column name. bind sets any format error and the hint,
 * detaches the previous watcher, restores the input type, writes the stored value into the field,
 * and only then attaches a fresh watcher, so the pre-filled text is not sent back to the
 * presenter. Both kinds of watcher clear the error display on each edit and report the new value
 * by adapter position.
 */
package app.askquestion.ui

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.R.string as StringRes
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute

class PhoneAttributeViewHolder(itemView: View) :
    AttributeViewHolder(itemView) {

    companion object {

        /**
         * Bracketed zeros are digits the user types and the library extracts; the leading 8 and
         * the punctuation are fixed. Typing 9161234567 shows 8(916)123-45-67 and yields the
         * extracted value 9161234567.
         */
        const val phoneMask = "8([000])[000]-[00]-[00]"
        const val phoneColumnName = "NM_FEEDBACK_PHONE"

    }

    /**
     * Holds the watcher this holder attached, so the next bind can remove exactly that one.
     */
    private var currentWatcher: TextWatcher? = null
    /**
     * Captured once from the layout's own input type, before any phone bind changes it, and
     * reapplied on every bind so a recycled phone row turns back into a normal text row.
     */
    private var defaultInputType: Int? = null

    override fun bind(
        attribute: CrmAttribute,
        presenter: AskQuestionPresenter
    ) {

        // The error appears only when the attribute is flagged and has a format pattern; its text
        // is the attribute name, which must be non-null here, followed by a phone or a generic
        // format message.
        if (attribute.isErrorEnabled && attribute.nmFormatRegexp != null) {
            view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).setErrorEnabled(attribute.isErrorEnabled)
                if (attribute.nmColumnName == phoneColumnName) {
                    view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).error =
                        attribute.nmAttribute!! + itemView.context.getString(StringRes.phone_format_error)
                } else {
                    view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).error =
                        attribute.nmAttribute!! + itemView.context.getString(StringRes.value_format_error)
                }
        }

        view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).hint = attribute.nmAttribute

        // The watcher from a previous bind is detached before the text is set.
        currentWatcher?.let {
            view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.removeTextChangedListener(it)
        }
        currentWatcher = null
        if (defaultInputType == null) {
            defaultInputType = view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.inputType
        }
        view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.inputType = defaultInputType!!

        // If value is null, the field is cleared.
        if (attribute.value != null) {
            if (attribute.nmColumnName == phoneColumnName) {

                // With autocomplete on, the stored value is run through the same mask so the field
                // shows it formatted as typing would.
                val result = Mask(phoneMask).apply(
                    CaretString(
                        attribute.value as String,
                        (attribute.value as String).length
                    ),
                    true
                )

                view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.setText(result.formattedText.string)

            } else {

                view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.setText(attribute.value as String)

            }
        } else {
            view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.setText("")
        }

        //Выставляем слушатель телефона
        // Проверка на включение phone. Если включен, настроить
        if (attribute.nmColumnName != null) {

            if (attribute.nmColumnName == phoneColumnName) {

                // Each bind adds one listener; the previous one was removed above, so a recycled
                // view keeps a single watcher.
                view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.addTextChangedListener(
                    createPhoneMaskWatcher(presenter).also { currentWatcher = it }
                )
                // Set after the watcher is attached; defaultInputType puts the original type back
                // on the next bind.
                view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.inputType =
                    InputType.TYPE_CLASS_PHONE
            } else {
                view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.addTextChangedListener(
                    createTextWatcher(presenter).also { currentWatcher = it }
                )
            }
        } else {
            view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!.addTextChangedListener(
                createTextWatcher(
                    presenter
                ).also { currentWatcher = it }
            )
        }
    }

    /**
     * Any non-empty extracted value, even an incomplete one, is sent with the 8 prefix, so
     * 9161234567 reaches the presenter as 89161234567. Clearing every digit sends null instead, so
     * the presenter never receives a bare 8.
     */
    fun createPhoneMaskWatcher(presenter: AskQuestionPresenter): MaskedTextChangedListener {
        return MaskedTextChangedListener(
            phoneMask,
            view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).editText!!,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(completed: Boolean, extractedValue: String) {
                    view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).setErrorEnabled(false)
                    // К извлечённому номеру добавляется ведущая 8
                    if (extractedValue.isNotEmpty())
                        presenter.onAttributeValueChanged(adapterPosition, "8" + extractedValue)
                    else
                        presenter.onAttributeValueChanged(adapterPosition, null)
                }
            }
        )
    }

    fun createTextWatcher(
        presenter: AskQuestionPresenter
    ): TextWatcher {

        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                view!!.findViewById<TextInputLayout>(IdRes.item_meta_text_input).setErrorEnabled(false)
                presenter.onAttributeValueChanged(adapterPosition, text.toString())
            }
        }
    }

}
