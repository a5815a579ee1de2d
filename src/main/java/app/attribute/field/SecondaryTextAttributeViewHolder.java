/*
 * Text attribute holder that runs the base view lookups and then swaps in the input layout with id
 * inputLayoutSecondary, so binding works on that layout instead.
 */
package app.attribute.field;

import android.view.View;

import app.R;

public class SecondaryTextAttributeViewHolder extends TextAttributeViewHolder {
    public SecondaryTextAttributeViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        inputLayout = itemView.findViewById(R.id.inputLayoutSecondary);
    }
}
