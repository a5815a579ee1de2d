/*
 * Binds a text attribute to a TextInputLayout. It sets the hint, length limit and error state,
 * then picks the input type, mask and watcher from the attribute's domain, and reports every edit
 * to the listener with the holder's adapter position. Masked domains use the input-mask library;
 * applyInputMask translates the attribute's own mask from a '9'-per-digit form into the library's
 * bracket syntax. When an anchor view exists, validation rules attach a required marker and two
 * action callbacks that send codes 8 and 7 through onValueChanged. Both constructors run
 * bindViews, so subclasses can redirect the views before any binding.
 */
package app.attribute.field;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import app.R;
import app.attribute.AttributeViewHolder;
import app.ui.callback.ChangeListener;
import app.client.cabinet.util.validation.ValidationRule;
import app.client.cabinet.util.validation.action.ActionOneRule;
import app.client.cabinet.util.validation.action.ActionTwoRule;
import app.client.cabinet.util.validation.rule.text.RequiredFieldRule;

import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

public class TextAttributeViewHolder extends AttributeViewHolder {

    public View anchorView;
    /**
     * When true, the LS_DOMAIN case uses a fixed mask instead of the attribute's own.
     */
    public boolean useDefaultMask = false;
    public TextInputLayout inputLayout;

    public TextAttributeViewHolder(View view) {
        super(view);
        bindViews();
    }

    public TextAttributeViewHolder(View view, boolean useDefaultMask) {
        super(view);
        bindViews();
        this.useDefaultMask = useDefaultMask;
    }

    //нужно, чтобы наследники могли добавить свой дочерний элемент или просто в другую вью
    public void bindViews() {
        // Holders of this type are kept out of RecyclerView reuse, so the watchers added in
        // bindAttribute stay tied to one row.
        setIsRecyclable(false);
        inputLayout = itemView.findViewById(R.id.attribute_input_layout);
        anchorView = itemView.findViewById(R.id.attribute_anchor);
    }

    @Override
    public void bindAttribute(Attribute attribute, ChangeListener listener) {
        inputLayout.setHintAnimationEnabled(false);
        inputLayout.setHint(attribute.getNmAttribute());
        inputLayout.setErrorTextAppearance(R.style.MaterialThemeError);

        EditText et = inputLayout.getEditText();

        if (anchorView != null) {
            // Skipped entirely for layouts without an anchor view, so those layouts get no
            // required marker and no action callbacks.
            ValidationRule.ValidationRunner.validate(
                    attribute,
                    Arrays.asList(
                            new RequiredFieldRule(et, anchorView),
                            new ActionOneRule(et, anchorView, c -> onSecondaryActionClicked(listener, c)),
                            new ActionTwoRule(et, anchorView, c -> onPrimaryActionClicked(listener, c))

                    )
            );
        }

        // A size of zero or less leaves the EditText's existing filters alone. A positive size
        // replaces all filters with one length limit.
        if (attribute.getNnFieldSize() > 0) {
            setMaxLength(et, attribute.getNnFieldSize());
        }

        // The error state is cleared first, so only the checks below decide what this bind shows.
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);


        if (attribute.isPrRequired()) { // проверяю необходим ли аттрибут и запоненен ли
            // A required empty field gets the fixed required message. A required filled field that
            // fails its regex gets the attribute's regex error. Either message is displayed only
            // when isErrorEnabled is true.
            if (attribute.isEmptyOrNull()) {
                inputLayout.setError("Обязательно для заполнения");
                inputLayout.setErrorEnabled(attribute.isErrorEnabled());
            } else if (!attribute.isRegexValid()) {
                inputLayout.setError(attribute.getNmRegexpError());
                inputLayout.setErrorEnabled(attribute.isErrorEnabled());
            }
        }

        // For a middle-name attribute the regex error is set whenever errors are enabled,
        // replacing any message from the required check above.
        if (attribute.isMiddleName()) {
            if (attribute.isErrorEnabled()) {
                inputLayout.setError(attribute.getNmRegexpError());
                inputLayout.setErrorEnabled(attribute.isErrorEnabled());
            }
        }
        // The value text is set before the watcher is added, so the initial setText is not
        // reported back to the listener as an edit.
        if (attribute.getNmDomain() != null) {
            applyDomain(attribute, inputLayout, listener, useDefaultMask);
        } else {
            et.setText(attribute.getValue());
            et.addTextChangedListener(createTextWatcher(listener));
        }
        // The default is applied after a watcher is attached, so it reaches the listener like a
        // typed value. It applies only when the value is null, not when it is empty.
        if (attribute.getVlDefault() != null && !attribute.getVlDefault().isEmpty() && attribute.getValue() == null) {
            et.setText(attribute.getVlDefault());
        }
    }

    public final TextWatcher createTextWatcher(ChangeListener listener) {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing hides the error at once and sends the trimmed text; for example '  abc '
                // is reported as 'abc'.
                inputLayout.setErrorEnabled(false);
                listener.onItemClicked(getAdapterPosition(), s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };
    }

    /**
     * Both mask watchers bind to the layout's EditText and report through onTextValueChanged or
     * onPhoneValueChanged.
     */
    public final MaskedTextChangedListener createMaskWatcher(ChangeListener listener, String mask) {
        return new MaskedTextChangedListener(
                mask,
                inputLayout.getEditText(),
                (b, value) -> onTextValueChanged(listener, b, value)
        );
    }
    public final MaskedTextChangedListener createPhoneWatcher(ChangeListener listener, String mask) {
        return new MaskedTextChangedListener(
                mask,
                inputLayout.getEditText(),
                (b, value) -> onPhoneValueChanged(listener, b, value)
        );
    }

    private void onTextValueChanged(ChangeListener listener, boolean b, String value) {
        inputLayout.setErrorEnabled(false);
        listener.onItemClicked(getAdapterPosition(), value.trim());
    }

    private void onPhoneValueChanged(ChangeListener listener, boolean b, String value) {
        inputLayout.setErrorEnabled(false);
        // The reported value is '8' followed by the library's value, without trimming.
        listener.onItemClicked(getAdapterPosition(), "8"+value);
    }


    private void onSecondaryActionClicked(ChangeListener listener, View view) {
        listener.onValueChanged(8, getAdapterPosition(), null);
    }

    private void onPrimaryActionClicked(ChangeListener listener, View view) {
        listener.onValueChanged(7, getAdapterPosition(), null);
    }

    /**
     * Replaces the whole filter array, dropping any other InputFilter the EditText had.
     */
    public final void setMaxLength(EditText et, int maxLength) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        et.setFilters(filters);
    }


    /**
     * Each case sets the input type, the initial text and one watcher. Masked cases first format
     * the stored value through the mask with the caret at its end, so the field shows it already
     * masked. The inputLayout parameter shadows the field of the same name, while the watchers
     * still use the field.
     */
    public final void applyDomain(Attribute attribute, TextInputLayout inputLayout, ChangeListener listener, boolean useDefaultMask) {
        String value = attribute.getValue();
        String mask;
        Mask formatter;
        switch (attribute.getNmDomain()) {
            case "EMAIL_DOMAIN":
                inputLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                inputLayout.getEditText().setText(attribute.getValue());
                inputLayout.getEditText().addTextChangedListener(createTextWatcher(listener));
                break;
            case "PHONE_DOMAIN":
                inputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                mask = applyInputMask(attribute.getNmInputMask());

                // An absent or empty attribute mask falls back to a fixed phone pattern, so this
                // case always has a mask.
                if (mask == null)
                    mask = "8([000])[000] [00] [00]";
                formatter = new Mask(mask);

                if (attribute.getValue() != null) {
                    Mask.Result cs = formatter.apply(new CaretString(value, value.length()), true);
                    inputLayout.getEditText().setText(cs.getFormattedText().getString());
                } else {
                    inputLayout.getEditText().setText(null);
                }
                inputLayout.getEditText().addTextChangedListener(createPhoneWatcher(listener, mask));
                break;
            case "PASSWORD_DOMAIN":
                inputLayout.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                inputLayout.getEditText().setText(attribute.getValue());
                inputLayout.getEditText().addTextChangedListener(createTextWatcher(listener));
                break;
            case "LS_DOMAIN":
                inputLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

                // With useDefaultMask the fixed pattern is used. Otherwise a null from
                // applyInputMask, meaning no attribute mask, sends this case down the plain-text
                // branch below.
                if(!useDefaultMask){
                    mask = applyInputMask(attribute.getNmInputMask());
                }else{
                    mask = "[00000]-[000]-[00]";
                }



                if (mask != null) {
                    formatter = new Mask(mask);

                    if (attribute.getValue() != null) {
                        Mask.Result cs = formatter.apply(new CaretString(value, value.length()), true);
                        inputLayout.getEditText().setText(cs.getFormattedText().getString());
                    } else {
                        inputLayout.getEditText().setText(null);
                    }
                    inputLayout.getEditText().addTextChangedListener(createMaskWatcher(listener, mask));
                } else {
                    inputLayout.getEditText().setText(attribute.getValue());
                    inputLayout.getEditText().addTextChangedListener(createTextWatcher(listener));
                }
                break;
            default:
                inputLayout.getEditText().setText(attribute.getValue());
                inputLayout.getEditText().addTextChangedListener(createTextWatcher(listener));
                break;
        }
    }

    /**
     * Each run of '9' becomes a bracketed run of '0' of the same length, and all other characters
     * are copied. For example '999-99' becomes '[000]-[00]' and '9' becomes '[0]'. Null or empty
     * input returns null.
     */
    public final String applyInputMask(String mask) {
        if (mask == null || mask.isEmpty())
            return null;

        char[] maskChars = mask.toCharArray();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < maskChars.length; i++) {
            if (maskChars[i] == '9') {
                // A '[' opens a run at index 0 or after a non-'9'. A ']' closes it before a
                // non-'9' or at the last character.
                if (i == 0) {
                    builder.append('[');
                }
                if (i - 1 >= 0 && maskChars[i - 1] != '9') {
                    builder.append('[');
                }
                builder.append('0');
                if (i + 1 < maskChars.length) {
                    if (maskChars[i + 1] != '9') {
                        builder.append(']');
                    }
                }

                if (i + 1 > maskChars.length - 1) {
                    builder.append(']');
                }

            } else {
                builder.append(maskChars[i]);
            }
        }
        return builder.toString();
    }

    @Override
    public void bindElement(Element element, ChangeListener listener) {
    }

}
