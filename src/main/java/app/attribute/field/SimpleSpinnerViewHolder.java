/*
 * Spinner attribute holder that keeps the platform item layout but takes its drop-down row layout
 * from LayoutIds instead of the platform one.
 */
package app.attribute.field;

import android.view.View;

import ru.valledex.lkkcomu.LayoutIds;

public class SimpleSpinnerViewHolder extends SpinnerAttributeViewHolder {

    public SimpleSpinnerViewHolder(View view) {
        super(view);
    }

    @Override
    public int getItemLayoutRes() {
        return android.R.layout.simple_spinner_item;
    }

    @Override
    public int getDropDownLayoutRes() {
        return LayoutIds.simple_spinner_dropdown_item;
    }
}
