/*
 * Gives typed access to the views of the item_tmk_view_history_counter layout: one text input, two
 * dividers, two guidelines and six text views, with no warning item and so no nested binding.
 * inflate builds that tree, adds it to parent only if asked, and passes it to bind. bind finds the
 * eleven required children in a fixed order and throws, naming the first one it cannot find,
 * instead of returning a partial holder.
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

public final class ViewHistoryCounterItemBinding {
    public final ConstraintLayout rootLayout;

    public final TextView counterHint;
    /**
     * Looked up by R.id.counterValue, whereas the counter item bindings use counterValueT1 for
     * their first input.
     */
    public final TextInputEditText counterValue;
    /**
     * Only divider1 and divider2 are bound; bind does not look for divider0 or divider3.
     */
    public final View divider1;
    public final View divider2;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final TextView previousDataTitle;
    public final TextView previousDateValue;
    public final TextView previousPeriodTitle;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Copies the references without null checks; bind is the path that guarantees each one is
     * non-null.
     */
    public ViewHistoryCounterItemBinding(ConstraintLayout constraintLayout, TextView counterHint, TextInputEditText counterValue, View divider1, View divider2, Guideline guidelineEnd, Guideline guidelineStart, TextView previousDataTitle, TextView previousDateValue, TextView previousPeriodTitle, TextView subtitle, TextView title) {
        this.rootLayout = constraintLayout;
        this.counterHint = counterHint;
        this.counterValue = counterValue;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.previousDataTitle = previousDataTitle;
        this.previousDateValue = previousDateValue;
        this.previousPeriodTitle = previousPeriodTitle;
        this.subtitle = subtitle;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static ViewHistoryCounterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters for the new root;
        // attachToParent set to true with a null parent makes addView throw NullPointerException.
        View view = inflater.inflate(R.layout.item_tmk_view_history_counter, parent,
                false);
        if (attachToParent) {
            parent.addView(view);
        }
        // An exception from bind reaches the caller after the tree may already have been added to
        // parent.
        return bind(view);
    }

    public static ViewHistoryCounterItemBinding bind(View view) {
        // id always holds the ID being looked up. Example: if counterHintTv, counterValue,
        // divider1 and divider2 are found but guidelineEnd is not, control leaves the fifth if
        // with id equal to R.id.guidelineEnd, and the exception names it.
        int id = R.id.counterHintTv;
        // No casts are written; the target type is inferred from the generic return of
        // findViewById, so a view of an incompatible class still throws ClassCastException at this
        // assignment.
        TextView counterHint = view.findViewById(R.id.counterHintTv);
        if (counterHint != null) {
            id = R.id.counterValue;
            TextInputEditText counterValue = view.findViewById(R.id.counterValue);
            if (counterValue != null) {
                id = R.id.divider1;
                View divider1 = view.findViewById(R.id.divider1);
                if (divider1 != null) {
                    id = R.id.divider2;
                    View divider2 = view.findViewById(R.id.divider2);
                    if (divider2 != null) {
                        id = R.id.guidelineEnd;
                        Guideline guidelineEnd = view.findViewById(R.id.guidelineEnd);
                        if (guidelineEnd != null) {
                            id = R.id.guidelineStart;
                            Guideline guidelineStart = view.findViewById(R.id.guidelineStart);
                            if (guidelineStart != null) {
                                id = R.id.previousDataTitleTextView;
                                TextView previousDataTitle = view.findViewById(R.id.previousDataTitleTextView);
                                if (previousDataTitle != null) {
                                    id = R.id.previousDateValueTextView;
                                    TextView previousDateValue = view.findViewById(R.id.previousDateValueTextView);
                                    if (previousDateValue != null) {
                                        id = R.id.previousPeriodTitleTextView;
                                        TextView previousPeriodTitle = view.findViewById(R.id.previousPeriodTitleTextView);
                                        if (previousPeriodTitle != null) {
                                            id = R.id.subtitleTextView;
                                            TextView subtitle = view.findViewById(R.id.subtitleTextView);
                                            if (subtitle != null) {
                                                id = R.id.titleTextView;
                                                TextView title = view.findViewById(R.id.titleTextView);
                                                if (title != null) {
                                                    // Built only after all eleven lookups succeed; the
                                                    // root cast to ConstraintLayout throws
                                                    // ClassCastException for any other root class.
                                                    return new ViewHistoryCounterItemBinding((ConstraintLayout) view, counterHint, counterValue, divider1, divider2, guidelineEnd, guidelineStart, previousDataTitle, previousDateValue, previousPeriodTitle, subtitle, title);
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
        // Reached only on a null lookup; getResourceName turns the tracked id into a resource
        // name, and views later in the order are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
