package app.attribute.field;

import android.view.View;

import androidx.annotation.IdRes;

public class SecondaryTextAttributeViewHolder extends TextAttributeViewHolder {
    public SecondaryTextAttributeViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        inputLayout = containerView.findViewById(IdRes.inputLayoutSecondary);
    }
}
