/*
 * Gives typed access to the views of the item_tmk_counters_meters_tripple layout, which carries
 * three text inputs, name, previous-value and date views in single, double and triple groups, and
 * an included warning item wrapped in a nested WarningBinding. inflate creates the tree, attaches
 * it to parent only on request, and hands it to bind. bind looks up thirty-four required children
 * one after another in alphabetical order of their IDs, remembering the ID being sought so that
 * the first absent one is named in the exception. It builds the holder only when every lookup
 * succeeds, so each view field of a returned instance is non-null.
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

/**
 * Apart from its final public references the binding keeps no state, so callers read the views
 * straight from the fields.
 */
public final class TripleCounterMeterItemBinding {
    /**
     * The same object as the view passed to bind, held as ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    public final TextView counterHint;
    /**
     * Three separate input fields with IDs counterValueT1, counterValueT2 and counterValueT3; bind
     * needs all three, so this holder cannot bind a layout that has fewer.
     */
    public final TextInputEditText counterValueT1;
    public final TextInputEditText counterValueT2;
    public final TextInputEditText counterValueT3;
    public final TextView currentValues;
    /**
     * All four dividers are required; a layout missing any of them fails in bind.
     */
    public final View divider0;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    /**
     * Double-group views. doubleTariffName and doubleTariffNameTv are two distinct views, looked
     * up by doubleTariffNameTextView and doubleTariffNameTv respectively, and both must exist.
     */
    public final TextView doublePreviousDateValue;
    public final TextView doubleTariffName;
    public final TextView doubleTariffNameTv;
    public final TextView doubleTariffPreviousValueData;
    public final TextView doubleTariffPreviousValueTitle;
    /**
     * Four guidelines, all required by bind even though guidelines are layout helpers; they are
     * declared in alphabetical order, so guidelineSix sits between guidelineEnd and
     * guidelineStart.
     */
    public final Guideline guidelineEnd;
    public final Guideline guidelineSix;
    public final Guideline guidelineStart;
    public final Guideline guidelineThree;
    /**
     * These four are looked up by the same IDs that SingleCounterMeterItemBinding uses, such as
     * previousDataDateTextView.
     */
    public final TextView previousDataDate;
    public final TextView previousDataTitle;
    public final TextView previousDateValue;
    public final TextView previousPeriodTitle;
    /**
     * Single-group views; as in the double group, singleTariffName and singleTariffNameTv are two
     * different views with IDs singleTariffNameTextView and singleTariffNameTv.
     */
    public final TextView singleTariffName;
    public final TextView singleTariffNameTv;
    public final TextView singleTariffPreviousValueData;
    public final TextView singleTariffPreviousValueTitle;
    /**
     * subtitle and title use the same IDs as the other item bindings, subtitleTextView and
     * titleTextView.
     */
    public final TextView subtitle;
    public final TextView title;
    /**
     * Triple-group views. triplePreviousValueData and triplePreviousValueTitle are looked up by
     * tripleTariffPreviousValueDataTextView and tripleTariffPreviousValueTitleTextView, so
     * searching the IDs for the field names will not find them.
     */
    public final TextView triplePreviousDateValue;
    public final TextView tripleTariffName;
    public final TextView tripleTariffNameTv;
    public final TextView triplePreviousValueData;
    public final TextView triplePreviousValueTitle;
    /**
     * A nested binding produced by WarningBinding.bind from the view with ID warningItem, not a
     * view reference.
     */
    public final WarningBinding warningItem;

    /**
     * Stores all thirty-four references in parameter order without any null checks; bind is what
     * ensures they are present. The arguments are positional and many share a type, so a swapped
     * pair of TextView arguments would still compile.
     */
    public TripleCounterMeterItemBinding(ConstraintLayout constraintLayout, TextView counterHint, TextInputEditText counterValueT1, TextInputEditText counterValueT2, TextInputEditText counterValueT3, TextView currentValues, View divider0, View divider1, View divider2, View divider3, TextView doublePreviousDateValue, TextView doubleTariffName, TextView doubleTariffNameTv, TextView doubleTariffPreviousValueData, TextView doubleTariffPreviousValueTitle, Guideline guidelineEnd, Guideline guidelineSix, Guideline guidelineStart, Guideline guidelineThree, TextView previousDataDate, TextView previousDataTitle, TextView previousDateValue, TextView previousPeriodTitle, TextView singleTariffName, TextView singleTariffNameTv, TextView singleTariffPreviousValueData, TextView singleTariffPreviousValueTitle, TextView subtitle, TextView title, TextView triplePreviousDateValue, TextView tripleTariffName, TextView tripleTariffNameTv, TextView triplePreviousValueData, TextView triplePreviousValueTitle, WarningBinding warningItem) {
        this.rootLayout = constraintLayout;

        this.counterHint = counterHint;
        this.counterValueT1 = counterValueT1;
        this.counterValueT2 = counterValueT2;
        this.counterValueT3 = counterValueT3;
        this.currentValues = currentValues;
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.doublePreviousDateValue = doublePreviousDateValue;
        this.doubleTariffName = doubleTariffName;
        this.doubleTariffNameTv = doubleTariffNameTv;
        this.doubleTariffPreviousValueData = doubleTariffPreviousValueData;
        this.doubleTariffPreviousValueTitle = doubleTariffPreviousValueTitle;
        this.guidelineEnd = guidelineEnd;
        this.guidelineSix = guidelineSix;
        this.guidelineStart = guidelineStart;
        this.guidelineThree = guidelineThree;
        this.previousDataDate = previousDataDate;
        this.previousDataTitle = previousDataTitle;
        this.previousDateValue = previousDateValue;
        this.previousPeriodTitle = previousPeriodTitle;
        this.singleTariffName = singleTariffName;
        this.singleTariffNameTv = singleTariffNameTv;
        this.singleTariffPreviousValueData = singleTariffPreviousValueData;
        this.singleTariffPreviousValueTitle = singleTariffPreviousValueTitle;
        this.subtitle = subtitle;
        this.title = title;
        this.triplePreviousDateValue = triplePreviousDateValue;
        this.tripleTariffName = tripleTariffName;
        this.tripleTariffNameTv = tripleTariffNameTv;
        this.triplePreviousValueData = triplePreviousValueData;
        this.triplePreviousValueTitle = triplePreviousValueTitle;
        this.warningItem = warningItem;
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Returns whatever bind returns, so a layout missing any required child makes inflate throw as
     * well, possibly after the tree has already been added to parent.
     */
    public static TripleCounterMeterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only takes layout parameters from parent; when
        // attachToParent is true the tree is added with addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_tmk_counters_meters_tripple, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * view must be non-null and must be a ConstraintLayout that contains all the IDs below;
     * findViewById also matches the view itself, not only its descendants.
     */
    public static TripleCounterMeterItemBinding bind(View view) {
        // id is set before each lookup and left unchanged when one fails, so it always names the
        // view that was not found. Example: with counterHintTv, counterValueT1 and counterValueT2
        // present but counterValueT3 absent, the fourth nested check fails, id is
        // R.id.counterValueT3, and the exception names that resource.
        int id = R.id.counterHintTv;
        // Each cast matches its field type; a view that has the right ID but an unrelated class
        // throws ClassCastException rather than the missing-view exception.
        TextView counterHint = (TextView) view.findViewById(R.id.counterHintTv);
        if (counterHint != null) {
            id = R.id.counterValueT1;
            TextInputEditText counterValueT1 = (TextInputEditText) view.findViewById(R.id.counterValueT1);
            if (counterValueT1 != null) {
                id = R.id.counterValueT2;
                TextInputEditText counterValueT2 = (TextInputEditText) view.findViewById(R.id.counterValueT2);
                if (counterValueT2 != null) {
                    id = R.id.counterValueT3;
                    TextInputEditText counterValueT3 = (TextInputEditText) view.findViewById(R.id.counterValueT3);
                    if (counterValueT3 != null) {
                        id = R.id.currentValuesTv;
                        TextView currentValues = (TextView) view.findViewById(R.id.currentValuesTv);
                        if (currentValues != null) {
                            id = R.id.divider0;
                            // Plain View lookups need no cast, so dividers of any view class pass.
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
                                            id = R.id.doublePreviousDateValueTextView;
                                            // Double-group lookups start here; a missing one is
                                            // reported only if every input, the current-values
                                            // view and all four dividers were found first.
                                            TextView doublePreviousDateValue = (TextView) view.findViewById(R.id.doublePreviousDateValueTextView);
                                            if (doublePreviousDateValue != null) {
                                                id = R.id.doubleTariffNameTextView;
                                                TextView doubleTariffName = (TextView) view.findViewById(R.id.doubleTariffNameTextView);
                                                if (doubleTariffName != null) {
                                                    id = R.id.doubleTariffNameTv;
                                                    TextView doubleTariffNameTv = (TextView) view.findViewById(R.id.doubleTariffNameTv);
                                                    if (doubleTariffNameTv != null) {
                                                        id = R.id.doubleTariffPreviousValueDataTextView;
                                                        TextView doubleTariffPreviousValueData = (TextView) view.findViewById(R.id.doubleTariffPreviousValueDataTextView);
                                                        if (doubleTariffPreviousValueData != null) {
                                                            id = R.id.doubleTariffPreviousValueTitleTextView;
                                                            TextView doubleTariffPreviousValueTitle = (TextView) view.findViewById(R.id.doubleTariffPreviousValueTitleTextView);
                                                            if (doubleTariffPreviousValueTitle != null) {
                                                                id = R.id.guidelineEnd;
                                                                // The guidelines are checked in the order End, Six,
                                                                // Start, Three; with guidelineEnd present and
                                                                // guidelineSix absent, id names guidelineSix even if
                                                                // guidelineStart is missing too.
                                                                Guideline guidelineEnd = (Guideline) view.findViewById(R.id.guidelineEnd);
                                                                if (guidelineEnd != null) {
                                                                    id = R.id.guidelineSix;
                                                                    Guideline guidelineSix = (Guideline) view.findViewById(R.id.guidelineSix);
                                                                    if (guidelineSix != null) {
                                                                        id = R.id.guidelineStart;
                                                                        Guideline guidelineStart = (Guideline) view.findViewById(R.id.guidelineStart);
                                                                        if (guidelineStart != null) {
                                                                            id = R.id.guidelineThree;
                                                                            Guideline guidelineThree = (Guideline) view.findViewById(R.id.guidelineThree);
                                                                            if (guidelineThree != null) {
                                                                                id = R.id.previousDataDateTextView;
                                                                                // These four lookups use the same IDs as the
                                                                                // single-input item binding, so a resource name in
                                                                                // the exception message does not by itself say which
                                                                                // layout failed.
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
                                                                                                // This group needs both singleTariffNameTextView and
                                                                                                // singleTariffNameTv, checked one right after the
                                                                                                // other; a layout with only one of them fails at
                                                                                                // whichever is absent.
                                                                                                TextView singleTariffName = (TextView) view.findViewById(R.id.singleTariffNameTextView);
                                                                                                if (singleTariffName != null) {
                                                                                                    id = R.id.singleTariffNameTv;
                                                                                                    TextView singleTariffNameTv = (TextView) view.findViewById(R.id.singleTariffNameTv);
                                                                                                    if (singleTariffNameTv != null) {
                                                                                                        id = R.id.singleTariffPreviousValueDataTextView;
                                                                                                        TextView singleTariffPreviousValueData = (TextView) view.findViewById(R.id.singleTariffPreviousValueDataTextView);
                                                                                                        if (singleTariffPreviousValueData != null) {
                                                                                                            id = R.id.singleTariffPreviousValueTitleTextView;
                                                                                                            TextView singleTariffPreviousValueTitle = (TextView) view.findViewById(R.id.singleTariffPreviousValueTitleTextView);
                                                                                                            if (singleTariffPreviousValueTitle != null) {
                                                                                                                id = R.id.subtitleTextView;
                                                                                                                // subtitleTextView and titleTextView are checked
                                                                                                                // before the triple group, so a layout lacking both
                                                                                                                // titleTextView and a triple-group view reports only
                                                                                                                // titleTextView.
                                                                                                                TextView subtitle = (TextView) view.findViewById(R.id.subtitleTextView);
                                                                                                                if (subtitle != null) {
                                                                                                                    id = R.id.titleTextView;
                                                                                                                    TextView title = (TextView) view.findViewById(R.id.titleTextView);
                                                                                                                    if (title != null) {
                                                                                                                        id = R.id.triplePreviousDateValueTextView;
                                                                                                                        // Triple-group lookups run last among the text
                                                                                                                        // views; every earlier check must have passed for a
                                                                                                                        // problem here to be reported.
                                                                                                                        TextView triplePreviousDateValue = (TextView) view.findViewById(R.id.triplePreviousDateValueTextView);
                                                                                                                        if (triplePreviousDateValue != null) {
                                                                                                                            id = R.id.tripleTariffNameTextView;
                                                                                                                            // tripleTariffNameTextView and tripleTariffNameTv
                                                                                                                            // follow, mirroring the pairs checked in the single
                                                                                                                            // and double groups.
                                                                                                                            TextView tripleTariffName = (TextView) view.findViewById(R.id.tripleTariffNameTextView);
                                                                                                                            if (tripleTariffName != null) {
                                                                                                                                id = R.id.tripleTariffNameTv;
                                                                                                                                TextView tripleTariffNameTv = (TextView) view.findViewById(R.id.tripleTariffNameTv);
                                                                                                                                if (tripleTariffNameTv != null) {
                                                                                                                                    id = R.id.tripleTariffPreviousValueDataTextView;
                                                                                                                                    // The local name lacks the word Tariff that the ID
                                                                                                                                    // carries; the layout must provide the ID, whatever
                                                                                                                                    // the field is called.
                                                                                                                                    TextView triplePreviousValueData = (TextView) view.findViewById(R.id.tripleTariffPreviousValueDataTextView);
                                                                                                                                    if (triplePreviousValueData != null) {
                                                                                                                                        id = R.id.tripleTariffPreviousValueTitleTextView;
                                                                                                                                        TextView triplePreviousValueTitle = (TextView) view.findViewById(R.id.tripleTariffPreviousValueTitleTextView);
                                                                                                                                        if (triplePreviousValueTitle != null) {
                                                                                                                                            id = R.id.warningItem;
                                                                                                                                            // The warning item is looked up last and kept as a
                                                                                                                                            // plain View; it becomes a nested binding only
                                                                                                                                            // inside the constructor call below.
                                                                                                                                            View appLogoIncluded = view.findViewById(R.id.warningItem);
                                                                                                                                            if (appLogoIncluded != null) {
                                                                                                                                                // Reached only when all thirty-four lookups
                                                                                                                                                // succeeded. The root cast and WarningBinding.bind
                                                                                                                                                // both run while the arguments are evaluated, so a
                                                                                                                                                // root that is not a ConstraintLayout throws
                                                                                                                                                // ClassCastException, and any exception from
                                                                                                                                                // WarningBinding.bind reaches the caller unchanged.
                                                                                                                                                return new TripleCounterMeterItemBinding((ConstraintLayout) view, counterHint, counterValueT1, counterValueT2, counterValueT3, currentValues, divider0, divider1, divider2, divider3, doublePreviousDateValue, doubleTariffName, doubleTariffNameTv, doubleTariffPreviousValueData, doubleTariffPreviousValueTitle, guidelineEnd, guidelineSix, guidelineStart, guidelineThree, previousDataDate, previousDataTitle, previousDateValue, previousPeriodTitle, singleTariffName, singleTariffNameTv, singleTariffPreviousValueData, singleTariffPreviousValueTitle, subtitle, title, triplePreviousDateValue, tripleTariffName, tripleTariffNameTv, triplePreviousValueData, triplePreviousValueTitle, WarningBinding.bind(appLogoIncluded));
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
        // Reached when a lookup returned null; getResourceName converts the tracked id into its
        // resource name for the message. Only the first missing view in alphabetical order is
        // reported, so adding it to the layout may expose the next one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
