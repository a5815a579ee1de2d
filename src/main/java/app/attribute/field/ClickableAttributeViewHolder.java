/*
 * Shows an attribute's name and its value, formatted through DateFormatter, in a tappable row. A
 * tap asks the listener to handle the row through onValueChanged with code 1. A missing value is
 * reported to the listener as the default instead of being shown.
 */
package app.attribute.field;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.attribute.AttributeViewHolder;
import app.ui.callback.ChangeListener;
import app.utils.DateFormatter;

import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;

public class ClickableAttributeViewHolder extends AttributeViewHolder {

    public ConstraintLayout container;
    public TextView titleView;
    public TextView valueView;

    public ClickableAttributeViewHolder(View view) {
        super(view);
        // Holders of this type are kept out of RecyclerView reuse, so one holder is never rebound
        // to another position.
        setIsRecyclable(false);
        container = view.findViewById(R.id.attribute_container);
        titleView = view.findViewById(R.id.attribute_title);
        valueView = view.findViewById(R.id.attribute_value);
    }

    @Override
    public void bindAttribute(Attribute attribute, ChangeListener listener) {
        titleView.setText(attribute.getNmAttribute());

        // With no value, a present default is pushed to the listener as if it had been chosen, not
        // shown directly. The value text is left as it was.
        if (attribute.getValue() == null) {
            if (attribute.getVlDefault() != null) {
                listener.onItemClicked(getAdapterPosition(), attribute.getVlDefault());
            }
        } else {
            valueView.setText(DateFormatter.formatDate(attribute.getValue()));
        }
        container.setOnClickListener(view -> onItemClicked(listener, view));
    }

    @Override
    public void bindElement(Element element, ChangeListener listener) {
        //do nothing
    }

    private void onItemClicked(ChangeListener listener, View view) {
        listener.onValueChanged(1, getAdapterPosition(), null);
    }
}
