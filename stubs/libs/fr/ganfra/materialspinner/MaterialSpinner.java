// Stand-in for MaterialSpinner (fr.ganfra.materialspinner), not served by Maven Central: only the
// members this app calls. Written in Java so that Kotlin callers can use both `error = x` and
// `setError(x)`.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner whose first row is a hint (the XML android:hint or setHint). Spinner positions count
 * that row: setSelection(0) shows the hint and setSelection(i + 1) the adapter's item i. The
 * item-selected listener and getItemAtPosition use the adapter's own positions, so the hint is
 * position -1. Above the spinner the floating label (or the hint) is drawn while an item is
 * chosen; below it the error, when one is set.
 */
public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence hint;
    private CharSequence floatingLabelText;
    private CharSequence error;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(Color.GRAY);
        errorPaint.setTextSize(textSize);
        errorPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        int lineHeight = Math.round(textSize * 1.5f);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + lineHeight, getPaddingRight(), getPaddingBottom() + lineHeight);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        refreshHint();
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new HintAdapter(adapter));
    }

    @Override
    public Object getItemAtPosition(int position) {
        return super.getItemAtPosition(position + 1);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = floatingLabelText != null ? floatingLabelText : hint;
        if (label != null && getSelectedItemPosition() > 0) {
            canvas.drawText(label.toString(), getPaddingLeft(), -labelPaint.ascent(), labelPaint);
        }
        if (error != null) {
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }

    private void refreshHint() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter instanceof HintAdapter) ((HintAdapter) adapter).notifyDataSetChanged();
        invalidate();
    }

    /** The app's adapter behind one extra first row, the hint. */
    private final class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter inner;

        HintAdapter(SpinnerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : inner.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : inner.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) return hintView(android.R.layout.simple_spinner_item, parent);
            return inner.getView(position - 1, reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) return hintView(android.R.layout.simple_spinner_dropdown_item, parent);
            return inner.getDropDownView(position - 1, reusable(convertView), parent);
        }

        /** The inner adapter gets its own views back, never a hint row. */
        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == HintAdapter.class ? null : convertView;
        }

        private View hintView(int layout, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            view.setText(hint);
            view.setTextColor(Color.GRAY);
            view.setTag(HintAdapter.class);
            return view;
        }

        // Observers go straight to the app's adapter, so its notifyDataSetChanged reaches the spinner.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            inner.unregisterDataSetObserver(observer);
        }
    }
}
