/*
 * A RadioButton that carries an integer gender code. It has only a Context constructor, so it can
 * be created in code but has no constructor that layout inflation calls.
 */
package app.attribute.radio;

import android.content.Context;
import android.widget.RadioButton;

public class GenderRadioButton extends RadioButton {
    public int genderCode;

    public GenderRadioButton(Context context) {
        super(context);
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int genderCode) {
        this.genderCode = genderCode;
    }
}
