/*
 * Gives typed access to the views of the item_tmk_counters_meters_single layout, which holds one
 * text input plus title, previous-value and date text views, and wraps its included warning item
 * in a nested WarningBinding. inflate creates the tree from that layout, attaches it to parent
 * only on request, and passes it to bind. bind looks up nineteen required children one after
 * another in alphabetical order of their IDs. It tracks the ID currently sought so that the first
 * missing one is named in the exception, and it hands the warning item's view to
 * WarningBinding.bind. A returned instance therefore has each of its eighteen view fields
 * non-null, with warningItem set to whatever WarningBinding.bind returned.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;

import ru.valledex.lkcomu_tmk.R;

public final class SingleCounterMeterItemBinding {
    /**
     * The same object as the view passed to bind; getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    public final TextView counterHint;
    /**
     * Looked up by R.id.counterValueT1, not by an ID named counterValue; the layout must carry
     * that ID for bind to succeed.
     */
    public final TextInputEditText counterValue;
    public final TextView currentValues;
    /**
     * Four separate divider views, each required; bind fails if any of divider0 to divider3 is
     * absent.
     */
    public final View divider0;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    /**
     * bind requires both guidelines even though they are layout helpers rather than content views;
     * removing either from the layout makes bind throw.
     */
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final TextView previousDataDate;
    public final TextView previousDataTitle;
    public final TextView previousDateValue;
    public final TextView previousPeriodTitle;
    public final TextView singleTariffName;
    public final TextView singleTariffPreviousValueData;
    public final TextView singleTariffPreviousValueTitle;
    public final TextView subtitle;
    public final TextView title;
    /**
     * A nested binding built by WarningBinding.bind from the view with ID warningItem, not a view
     * reference itself.
     */
    public final WarningBinding warningItem;

    /**
     * Assigns the references without checking them; only bind guarantees they are non-null.
     */
    public SingleCounterMeterItemBinding(ConstraintLayout constraintLayout, TextView counterHint, TextInputEditText counterValue, TextView currentValues, View divider0, View divider1, View divider2, View divider3, Guideline guidelineEnd, Guideline guidelineStart, TextView previousDataDate, TextView previousDataTitle, TextView previousDateValue, TextView previousPeriodTitle, TextView singleTariffName, TextView singleTariffPreviousValueData, TextView singleTariffPreviousValueTitle, TextView subtitle, TextView title, WarningBinding warningItem) {
        this.rootLayout = constraintLayout;

        this.counterHint = counterHint;
        this.counterValue = counterValue;
        this.currentValues = currentValues;
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.previousDataDate = previousDataDate;
        this.previousDataTitle = previousDataTitle;
        this.previousDateValue = previousDateValue;
        this.previousPeriodTitle = previousPeriodTitle;
        this.singleTariffName = singleTariffName;
        this.singleTariffPreviousValueData = singleTariffPreviousValueData;
        this.singleTariffPreviousValueTitle = singleTariffPreviousValueTitle;
        this.subtitle = subtitle;
        this.title = title;
        this.warningItem = warningItem;
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static SingleCounterMeterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so parent only supplies layout parameters; the optional
        // attach happens explicitly afterwards. Passing attachToParent as true with a null parent
        // throws NullPointerException from addView.
        View view = inflater.inflate(R.layout.item_tmk_counters_meters_single, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // If bind throws, the exception reaches the caller after the tree may already have been
        // added to parent.
        return bind(view);
    }

    public static SingleCounterMeterItemBinding bind(View view) {
        // id is updated before every lookup, so on failure it holds the ID of the first view not
        // found. Example: if counterHintTv, counterValueT1 and currentValuesTv are found but
        // divider0 is not, id is R.id.divider0 and the exception names that resource.
        int id = R.id.counterHintTv;
        // Each cast matches its field type; a view with the right ID but an incompatible class
        // throws ClassCastException here instead of being reported as missing.
        TextView counterHint = (TextView) view.findViewById(R.id.counterHintTv);
        if (counterHint != null) {
            id = R.id.counterValueT1;
            TextInputEditText counterValue = (TextInputEditText) view.findViewById(R.id.counterValueT1);
            if (counterValue != null) {
                id = R.id.currentValuesTv;
                TextView currentValues = (TextView) view.findViewById(R.id.currentValuesTv);
                if (currentValues != null) {
                    id = R.id.divider0;
                    View divider0 = view.findViewById(R.id.divider0);
                    if (divider0 != null) {
                        id = R.id.divider1;
                        View divider1 = view.findViewById(R.id.divider1);
                        if (divider1 != null) {
                            id = R.id.divider2;
                            View divider2 = view.findViewById(R.id.divider2);
                            if (divider2 != null) {
                                id = R.id.divider3;
                                View divider3 = view.findViewById(R.id.divider3);
                                if (divider3 != null) {
                                    id = R.id.guidelineEnd;
                                    // Because lookups run in alphabetical order of ID name,
                                    // guidelineEnd is checked before guidelineStart, and that
                                    // order decides which missing view gets reported first.
                                    Guideline guidelineEnd = (Guideline) view.findViewById(R.id.guidelineEnd);
                                    if (guidelineEnd != null) {
                                        id = R.id.guidelineStart;
                                        Guideline guidelineStart = (Guideline) view.findViewById(R.id.guidelineStart);
                                        if (guidelineStart != null) {
                                            id = R.id.previousDataDateTextView;
                                            TextView previousDataDate = (TextView) view.findViewById(R.id.previousDataDateTextView);
                                            if (previousDataDate != null) {
                                                id = R.id.previousDataTitleTextView;
                                                TextView previousDataTitle = (TextView) view.findViewById(R.id.previousDataTitleTextView);
                                                if (previousDataTitle != null) {
                                                    id = R.id.previousDateValueTextView;
                                                    TextView previousDateValue = (TextView) view.findViewById(R.id.previousDateValueTextView);
                                                    if (previousDateValue != null) {
                                                        id = R.id.previousPeriodTitleTextView;
                                                        TextView previousPeriodTitle = (TextView) view.findViewById(R.id.previousPeriodTitleTextView);
                                                        if (previousPeriodTitle != null) {
                                                            id = R.id.singleTariffNameTextView;
                                                            TextView singleTariffName = (TextView) view.findViewById(R.id.singleTariffNameTextView);
                                                            if (singleTariffName != null) {
                                                                id = R.id.singleTariffPreviousValueDataTextView;
                                                                TextView singleTariffPreviousValueData = (TextView) view.findViewById(R.id.singleTariffPreviousValueDataTextView);
                                                                if (singleTariffPreviousValueData != null) {
                                                                    id = R.id.singleTariffPreviousValueTitleTextView;
                                                                    TextView singleTariffPreviousValueTitle = (TextView) view.findViewById(R.id.singleTariffPreviousValueTitleTextView);
                                                                    if (singleTariffPreviousValueTitle != null) {
                                                                        id = R.id.subtitleTextView;
                                                                        TextView subtitle = (TextView) view.findViewById(R.id.subtitleTextView);
                                                                        if (subtitle != null) {
                                                                            id = R.id.titleTextView;
                                                                            TextView title = (TextView) view.findViewById(R.id.titleTextView);
                                                                            if (title != null) {
                                                                                id = R.id.warningItem;
                                                                                // Looked up last, so a missing warning item is
                                                                                // reported only when every other child exists;
                                                                                // appLogoIncluded is kept as a plain View and handed
                                                                                // to WarningBinding.bind when the holder is built.
                                                                                View appLogoIncluded = view.findViewById(R.id.warningItem);
                                                                                if (appLogoIncluded != null) {
                                                                                    // The root cast and WarningBinding.bind run only
                                                                                    // after every lookup has succeeded; a root that is
                                                                                    // not a ConstraintLayout throws ClassCastException,
                                                                                    // and anything WarningBinding.bind throws propagates
                                                                                    // to the caller.
                                                                                    return new SingleCounterMeterItemBinding((ConstraintLayout) view, counterHint, counterValue, currentValues, divider0, divider1, divider2, divider3, guidelineEnd, guidelineStart, previousDataDate, previousDataTitle, previousDateValue, previousPeriodTitle, singleTariffName, singleTariffPreviousValueData, singleTariffPreviousValueTitle, subtitle, title, WarningBinding.bind(appLogoIncluded));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the tracked id into a readable
        // resource name for the message, and views later in the order go unchecked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
