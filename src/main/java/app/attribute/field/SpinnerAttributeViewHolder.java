/*
 * Binds an attribute that has a dictionary of choices to a MaterialSpinner. The dictionary is
 * sorted, its names become the adapter entries, and a selection reports the chosen entry's code to
 * the listener with the holder's adapter position. An existing value is mapped back to a spinner
 * position by matching codes. A separate error view, when the layout has one, flags a required
 * attribute left empty while errors are enabled.
 */
package app.attribute.field;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Collections;
import java.util.List;

import app.R;
import app.attribute.AttributeViewHolder;
import app.ui.callback.ChangeListener;
import app.client.cabinet.util.AdapterViewBinder;
import app.client.cabinet.util.compare.DictionaryComparator;

import kotlin.Unit;

import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;
import ru.valledex.lkkcomu.model.pojo.in.base.VlDict;

public class SpinnerAttributeViewHolder extends AttributeViewHolder {

    public MaterialSpinner spinner;
    public TextView errorView;

    public SpinnerAttributeViewHolder(View view) {
        super(view);
        spinner = view.findViewById(R.id.attribute_spinner);
        errorView = view.findViewById(R.id.attribute_error);
    }

    @Override
    public void bindAttribute(Attribute attribute, ChangeListener listener) {
        spinner.setHint(attribute.getNmAttribute());
        spinner.setFloatingLabelText(attribute.getNmAttribute());
        // The error view is optional. When it exists it is hidden first, then shown only if all
        // three checks hold.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            if (attribute.isPrRequired() && attribute.isEmptyOrNull()) {
                if (attribute.isErrorEnabled()) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        }

        List<VlDict> dictionary = attribute.getVlDict();
        // Sorting happens before the names array and the selection callback are built, so index i
        // in both refers to the same entry.
        Collections.sort(dictionary, new DictionaryComparator());
        String[] valuesString = new String[dictionary.size()];
        for (VlDict item : dictionary) {
            valuesString[dictionary.indexOf(item)] = item.getNmValue();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                itemView.getContext(),
                getItemLayoutRes(),
                valuesString
        );
        adapter.setDropDownViewResource(getDropDownLayoutRes());
        spinner.setAdapter(adapter);
        new AdapterViewBinder(spinner).setOnItemSelectedListener(index -> onItemSelected(listener, dictionary, index));
        if (attribute.getValue() != null) {
            int index = findSelectedPosition(attribute.getValue(), attribute);
            spinner.setSelection(index);
        }
    }

    @Override
    public void bindElement(Element element, ChangeListener listener) {
        //do nothing
    }

    /**
     * A non-negative index is read straight from the sorted dictionary, and any negative index
     * reports null as the value. Returns Unit.INSTANCE so the method fits a Kotlin function
     * returning Unit.
     */
    private Unit onItemSelected(ChangeListener listener, List<VlDict> dictionary, Integer index) {
        if (index >= 0) {
            listener.onItemClicked(getAdapterPosition(), dictionary.get(index).getNnCode());
        } else {
            listener.onItemClicked(getAdapterPosition(), null);
        }
        return Unit.INSTANCE;
    }

    public int getItemLayoutRes() {
        return android.R.layout.simple_spinner_item;
    }

    public int getDropDownLayoutRes() {
        return android.R.layout.simple_spinner_dropdown_item;
    }

    /**
     * Returns the matching entry's list index plus one, or -1 when no code equals the value. For
     * example, a match at list index 2 gives spinner position 3. Codes are compared with
     * item.getNnCode().equals, so each entry's code must be non-null.
     */
    public final int findSelectedPosition(String value, Attribute attribute) {
        int i = -1;
        for (VlDict item : attribute.getVlDict()) {
            Log.d("SPINNER","SPINNER");
            Log.d(item.getNnCode(),value);
            if (item.getNnCode().equals(value)) {
                i = attribute.getVlDict().indexOf(item) + 1;
                break;
            }
        }
        return i;
    }
}
