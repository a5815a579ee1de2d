/*
 * Shows a growable list of text fields for one multi-value attribute, keeping each row's text and
 * error in step with the attribute's values and errors lists. bind must run first: it sets the
 * input kind, wires the first field, restores saved values as extra rows and shows errors. The add
 * button and addEditText append rows that copy the first field's kind and filter. Each row's
 * watcher sends the column name, the row's current index and its text to the bind callback, then
 * clears that row's error.
 */
package ru.valledex.lkkcomu.view.dynamic_ui.custom_views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textfield.TextInputLayout

import com.redmadrobot.inputmask.MaskedTextChangedListener

import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import app.common.base.ui.text.FunctionTextWatcher

import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute

class MultiValsEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var dataAttr: MultipleValAttribute
    /**
     * Callback arguments are column name, row index and new text.
     */
    private lateinit var onMultiValsChange: (String, Int, String) -> Unit
    lateinit var editType: EditType
    private lateinit var dataColumnName: String

    /**
     * Picked once in bind and read by addEditText, so added rows get the same input handling as
     * the first field.
     */
    enum class EditType {
        ET_NONE, ET_PHONE, ET_EMAIL
    }
    /**
     * Once true, later bind calls only refresh the error messages.
     */
    private var initialized = false
    /**
     * editTexts and layouts are parallel lists: entry i is row i and matches dataAttr.values[i]
     * and errors[i]; row 0 is the field from the inflated layout.
     */
    private val editTexts = mutableListOf<AppCompatEditText>()
    private val layouts = mutableListOf<TextInputLayout>()

    companion object {}

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        inflate(context, LayoutIds.multiValsEdit, this)
        editTexts.add(findViewById(IdRes.editText))
        layouts.add(findViewById(IdRes.textInputLayout))
        // Needs bind to have run first, because dataAttr is lateinit; the new row gets an empty
        // value and error so all four lists stay the same size.
        findViewById<TextView>(IdRes.btnAdd).setOnClickListener {
            addEditText()
            dataAttr.values.add("")
            dataAttr.errors.add("")
        }

    }

    fun bind(attr: MultipleValAttribute, onMultivalsChange: (String, Int, String) -> Unit) {
        if (!initialized) {
            dataColumnName = attr.columnName
            dataAttr = attr
            onMultiValsChange = onMultivalsChange
            when {
                attr.isEmail -> {
                    findViewById<AppCompatEditText>(IdRes.editText).inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    editType = EditType.ET_EMAIL
                }
                attr.isPhone -> {
                    editType = EditType.ET_PHONE
                    val current = findViewById<AppCompatEditText>(IdRes.editText)
                    val layout = findViewById<TextInputLayout>(IdRes.textInputLayout)
                    setupPhoneInput(attr, current, layout)
                }
                else -> editType = EditType.ET_NONE
            }

            // Phone fields get their watcher inside setupPhoneInput, so only the other kinds are
            // wired here.
            if (!attr.isPhone) {
                val current = findViewById<AppCompatEditText>(IdRes.editText)
                val layoutCurrent = findViewById<TextInputLayout>(IdRes.textInputLayout)
                findViewById<AppCompatEditText>(IdRes.editText).addTextChangedListener(FunctionTextWatcher(createTextChangeListener(current, layoutCurrent)))
            }

            findViewById<TextInputLayout>(IdRes.textInputLayout).hint = attr.title

            initialized = true

            // With no saved values, one empty entry is added for the first field; otherwise value
            // 0 goes to the first field and every later value gets its own new row.
            if (dataAttr.values.size == 0) {
                dataAttr.values.add("")
                dataAttr.errors.add("")
            } else {
                editTexts[0].setText(dataAttr.values[0])
                for (i in 1 until dataAttr.values.size) {
                    addEditText()
                    editTexts[i].setText(dataAttr.values[i])
                    layouts[i].error = dataAttr.errors[i]
                }
            }

            // Ставим ограничения для EditText
            applyLengthFilter(attr, findViewById(IdRes.editText))

        }

        // Error i is shown on layouts[i], so layouts must have at least as many rows as errors; an
        // empty string clears that row's error.
        if (attr.errors.size > 0) {
            for (i in attr.errors.indices) {
                if (attr.errors[i].isNotEmpty()) {
                    layouts[i].error = attr.errors[i]
                } else {
                    layouts[i].error = null
                }
            }
        }
    }

    /**
     * Looks up the row's index at the time of the click and removes that index from all four
     * lists, so later rows move down by one and stay aligned.
     */
    fun removeEditText(editTextIn: AppCompatEditText, container: View) {
        val index: Int = editTexts.indexOf(editTextIn)
        dataAttr.values.removeAt(index)
        dataAttr.errors.removeAt(index)
        editTexts.removeAt(index) // Удаляем из списка
        layouts.removeAt(index) // Удаляем из списка
        removeView(container) // Удаляем контейнер с полем ввода и кнопкой
    }

    fun addEditText() {
        // Inflated with attachToRoot false, and added by addView only after its filter, watcher
        // and remove button are set up.
        val container = LayoutInflater.from(context).inflate(LayoutIds.multiValsItem, this, false)
        val btnRemove: TextView = container.findViewById(IdRes.btnRemove)
        val currentEditText: AppCompatEditText = container.findViewById(IdRes.editTextMultivals)
        val layout: TextInputLayout = container.findViewById(IdRes.textInputLayoutMultivals)
        editTexts.add(currentEditText) // Добавляем в список
        layouts.add(layout) // Добавляем в список

        // Ставим ограничения для EditText
        applyLengthFilter(dataAttr, currentEditText)

        // Если номер телефона
        when (editType) {
            EditType.ET_PHONE -> {
                setupPhoneInput(dataAttr, currentEditText, layout)
            }
            EditType.ET_EMAIL -> {
                currentEditText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                currentEditText.addTextChangedListener(FunctionTextWatcher(createTextChangeListener(currentEditText, layout)))
            }
            else -> {
                currentEditText.addTextChangedListener(FunctionTextWatcher(createTextChangeListener(currentEditText, layout)))
            }
        }

        btnRemove.setOnClickListener { removeEditText(currentEditText, container) }
        addView(container)
    }

    // Передаёт новое значение поля наружу и сбрасывает ошибку
    fun createTextChangeListener(
            currentEditText: AppCompatEditText,
            layout: TextInputLayout
    ): (CharSequence, Int, Int, Int) -> Unit = { s: CharSequence, _: Int, _: Int, _: Int ->
        onMultiValsChange(dataColumnName, editTexts.indexOf(currentEditText), s.toString())
        layout.error = null
        layout.isErrorEnabled = false
    }

    /**
     * A positive maxSize allows maxSize characters only for a phone attribute whose maxSize is 11,
     * and 25 in every other case: phone with 11 gives 11, phone with 10 gives 25, and non-phone
     * with 50 gives 25. A zero or negative maxSize removes all filters.
     */
    fun applyLengthFilter(
            attributeIn: MultipleValAttribute,
            currentEditText: AppCompatEditText
    ) {
        if (attributeIn.maxSize > 0) {
            val maxLength = if (attributeIn.isPhone && attributeIn.maxSize == 11) attributeIn.maxSize else 25
            currentEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            currentEditText.filters = arrayOf()
        }
    }

    fun setupPhoneInput(
            attribute: MultipleValAttribute,
            currentEditText: AppCompatEditText,
            layout: TextInputLayout
    ) {
        // TYPE_NULL is 0, so this is the phone input class.
        currentEditText.inputType = InputType.TYPE_NULL or InputType.TYPE_CLASS_PHONE
        // An inputMask of length 11 gets the plain watcher; any other length gets the masked
        // watcher built below.
        if (attribute.inputMask.length == 11) {
            currentEditText.addTextChangedListener(FunctionTextWatcher(createTextChangeListener(currentEditText, layout)))
        } else {
            currentEditText.addTextChangedListener(createPhoneMaskWatcher(currentEditText, layout, dataColumnName))
        }
    }

    fun createPhoneMaskWatcher(
        currentEditText: AppCompatEditText,
        layout: TextInputLayout,
        columnName: String
    ): MaskedTextChangedListener = MaskedTextChangedListener(
        "8 ([000]) [000] [00] [00]", // ⭐ формат под телефонный номер
        autocomplete = false,
        field = currentEditText,
        listener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Only afterTextChanged passes anything on: the text reaches the callback at the row's
            // current index and that row's error is cleared, just as in createTextChangeListener.
            override fun afterTextChanged(s: Editable?) {
                onMultiValsChange(columnName, editTexts.indexOf(currentEditText), s.toString())
                layout.error = null
                layout.isErrorEnabled = false
            }
        }
    )

}
