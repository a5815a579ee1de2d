/*
 * Abstract base for list holders that render an Attribute, with separate entry points for binding
 * an Attribute or an Element, each given a ChangeListener for reporting edits.
 */
package app.attribute;

import android.view.View;

import app.ui.callback.ChangeListener;
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder;

import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;

public abstract class AttributeViewHolder extends SimpleViewHolder<Attribute> {

    public AttributeViewHolder(View view) {
        super(view);
    }

    public abstract void bindAttribute(Attribute attribute, ChangeListener listener);

    public abstract void bindElement(Element element, ChangeListener listener);
}
