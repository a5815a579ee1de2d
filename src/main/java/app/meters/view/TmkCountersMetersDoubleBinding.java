/*
 * Binds the item_tmk_counters_meters_double layout to typed fields. This is a ConstraintLayout
 * with two TextInputEditText entry fields (counterValueT1, counterValueT2), many label TextViews,
 * dividers, guidelines and an included warning block. inflate builds the layout and calls bind.
 * bind looks up twenty-seven child IDs in a fixed order, wraps the warningItem child with
 * WarningBinding.bind, and passes everything to the constructor. The first ID that cannot be found
 * stops bind with a NullPointerException naming it, so a returned object has every field set.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;

import ru.valledex.lkcomu_tmk.R;

public final class TmkCountersMetersDoubleBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView counterHintTv;

  /**
   * counterValueT1 and counterValueT2 are the only editable fields bound here. Their text is
   * exposed as typed, with no parsing or validation in this class.
   */
  @NonNull
  public final TextInputEditText counterValueT1;

  @NonNull
  public final TextInputEditText counterValueT2;

  @NonNull
  public final TextView currentValuesTv;

  /**
   * The four dividers are kept as plain View, so any view class under those IDs passes bind.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView doublePreviousDateValueTextView;

  @NonNull
  public final TextView doubleTariffNameTextView;

  /**
   * doubleTariffNameTv and doubleTariffNameTextView are separate IDs and separate views. bind
   * checks both, so removing either one from the layout makes bind fail.
   */
  @NonNull
  public final TextView doubleTariffNameTv;

  @NonNull
  public final TextView doubleTariffPreviousValueDataTextView;

  @NonNull
  public final TextView doubleTariffPreviousValueTitleTextView;

  /**
   * A Guideline is a zero-size helper view, but it still has to be present under these three IDs
   * or bind fails.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView previousDataDateTextView;

  @NonNull
  public final TextView previousDataTitleTextView;

  @NonNull
  public final TextView previousDateValueTextView;

  @NonNull
  public final TextView previousPeriodTitleTextView;

  @NonNull
  public final TextView singleTariffNameTextView;

  /**
   * As with the double pair, singleTariffNameTv and singleTariffNameTextView are distinct required
   * views, each with its own lookup.
   */
  @NonNull
  public final TextView singleTariffNameTv;

  @NonNull
  public final TextView singleTariffPreviousValueDataTextView;

  @NonNull
  public final TextView singleTariffPreviousValueTitleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Nested binding for the included warning block. Its rootView is the view found under
   * R.id.warningItem, and its two children are looked up only below that view.
   */
  @NonNull
  public final WarningBinding warningItem;

  /**
   * Takes the twenty-eight references by position. Because most parameters are TextView, the
   * argument order in bind is the only thing that keeps each field paired with the right view.
   */
  public TmkCountersMetersDoubleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView counterHintTv, @NonNull TextInputEditText counterValueT1,
      @NonNull TextInputEditText counterValueT2, @NonNull TextView currentValuesTv,
      @NonNull View divider0, @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView doublePreviousDateValueTextView,
      @NonNull TextView doubleTariffNameTextView, @NonNull TextView doubleTariffNameTv,
      @NonNull TextView doubleTariffPreviousValueDataTextView,
      @NonNull TextView doubleTariffPreviousValueTitleTextView,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView previousDataDateTextView,
      @NonNull TextView previousDataTitleTextView, @NonNull TextView previousDateValueTextView,
      @NonNull TextView previousPeriodTitleTextView, @NonNull TextView singleTariffNameTextView,
      @NonNull TextView singleTariffNameTv,
      @NonNull TextView singleTariffPreviousValueDataTextView,
      @NonNull TextView singleTariffPreviousValueTitleTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull WarningBinding warningItem) {
    this.rootView = rootView;
    this.counterHintTv = counterHintTv;
    this.counterValueT1 = counterValueT1;
    this.counterValueT2 = counterValueT2;
    this.currentValuesTv = currentValuesTv;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.doublePreviousDateValueTextView = doublePreviousDateValueTextView;
    this.doubleTariffNameTextView = doubleTariffNameTextView;
    this.doubleTariffNameTv = doubleTariffNameTv;
    this.doubleTariffPreviousValueDataTextView = doubleTariffPreviousValueDataTextView;
    this.doubleTariffPreviousValueTitleTextView = doubleTariffPreviousValueTitleTextView;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.previousDataDateTextView = previousDataDateTextView;
    this.previousDataTitleTextView = previousDataTitleTextView;
    this.previousDateValueTextView = previousDateValueTextView;
    this.previousPeriodTitleTextView = previousPeriodTitleTextView;
    this.singleTariffNameTextView = singleTariffNameTextView;
    this.singleTariffNameTv = singleTariffNameTv;
    this.singleTariffPreviousValueDataTextView = singleTariffPreviousValueDataTextView;
    this.singleTariffPreviousValueTitleTextView = singleTariffPreviousValueTitleTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.warningItem = warningItem;
  }

  /**
   * Returns the ConstraintLayout that bind received. After inflate, this is the freshly inflated
   * item.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmkCountersMetersDoubleBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById call, so the error path after the block knows which ID
    // failed.
    int id;
    // Every break leaves this block early and skips the return. Only a run with all twenty-seven
    // lookups non-null reaches the constructor.
    missingId: {
      id = R.id.counterHintTv;
      TextView counterHintTv = (TextView) rootView.findViewById(id);
      if (counterHintTv == null) {
        break missingId;
      }

      id = R.id.counterValueT1;
      // The cast also accepts subclasses of TextInputEditText. A plain EditText under this ID
      // fails with ClassCastException rather than the missing-ID error.
      TextInputEditText counterValueT1 = (TextInputEditText) rootView.findViewById(id);
      if (counterValueT1 == null) {
        break missingId;
      }

      id = R.id.counterValueT2;
      TextInputEditText counterValueT2 = (TextInputEditText) rootView.findViewById(id);
      if (counterValueT2 == null) {
        break missingId;
      }

      id = R.id.currentValuesTv;
      TextView currentValuesTv = (TextView) rootView.findViewById(id);
      if (currentValuesTv == null) {
        break missingId;
      }

      id = R.id.divider0;
      View divider0 = rootView.findViewById(id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      // This and the following label lookups each need a TextView or a subclass of it, such as a
      // Button, under its ID.
      id = R.id.doublePreviousDateValueTextView;
      TextView doublePreviousDateValueTextView = (TextView) rootView.findViewById(id);
      if (doublePreviousDateValueTextView == null) {
        break missingId;
      }

      id = R.id.doubleTariffNameTextView;
      TextView doubleTariffNameTextView = (TextView) rootView.findViewById(id);
      if (doubleTariffNameTextView == null) {
        break missingId;
      }

      id = R.id.doubleTariffNameTv;
      TextView doubleTariffNameTv = (TextView) rootView.findViewById(id);
      if (doubleTariffNameTv == null) {
        break missingId;
      }

      id = R.id.doubleTariffPreviousValueDataTextView;
      TextView doubleTariffPreviousValueDataTextView = (TextView) rootView.findViewById(id);
      if (doubleTariffPreviousValueDataTextView == null) {
        break missingId;
      }

      id = R.id.doubleTariffPreviousValueTitleTextView;
      TextView doubleTariffPreviousValueTitleTextView = (TextView) rootView.findViewById(id);
      if (doubleTariffPreviousValueTitleTextView == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = (Guideline) rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.previousDataDateTextView;
      TextView previousDataDateTextView = (TextView) rootView.findViewById(id);
      if (previousDataDateTextView == null) {
        break missingId;
      }

      id = R.id.previousDataTitleTextView;
      TextView previousDataTitleTextView = (TextView) rootView.findViewById(id);
      if (previousDataTitleTextView == null) {
        break missingId;
      }

      id = R.id.previousDateValueTextView;
      TextView previousDateValueTextView = (TextView) rootView.findViewById(id);
      if (previousDateValueTextView == null) {
        break missingId;
      }

      id = R.id.previousPeriodTitleTextView;
      TextView previousPeriodTitleTextView = (TextView) rootView.findViewById(id);
      if (previousPeriodTitleTextView == null) {
        break missingId;
      }

      id = R.id.singleTariffNameTextView;
      TextView singleTariffNameTextView = (TextView) rootView.findViewById(id);
      if (singleTariffNameTextView == null) {
        break missingId;
      }

      id = R.id.singleTariffNameTv;
      TextView singleTariffNameTv = (TextView) rootView.findViewById(id);
      if (singleTariffNameTv == null) {
        break missingId;
      }

      id = R.id.singleTariffPreviousValueDataTextView;
      TextView singleTariffPreviousValueDataTextView = (TextView) rootView.findViewById(id);
      if (singleTariffPreviousValueDataTextView == null) {
        break missingId;
      }

      id = R.id.singleTariffPreviousValueTitleTextView;
      TextView singleTariffPreviousValueTitleTextView = (TextView) rootView.findViewById(id);
      if (singleTariffPreviousValueTitleTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = (TextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.warningItem;
      // Kept as a plain View only to hand it to WarningBinding.bind. This is the last lookup, so
      // every other ID has already been found when the nested bind runs.
      View warningItem = rootView.findViewById(id);
      if (warningItem == null) {
        break missingId;
      }
      // WarningBinding.bind looks for warningIv and warningTv under this view and then casts it to
      // ConstraintLayout. If either child is missing, it throws a NullPointerException naming that
      // inner ID, and the exception leaves this bind unchanged.
      WarningBinding binding_warningItem = WarningBinding.bind(warningItem);

      // The root cast happens here, after all lookups. A root of another type gives
      // ClassCastException even though every child was found.
      return new TmkCountersMetersDoubleBinding((ConstraintLayout) rootView, counterHintTv,
          counterValueT1, counterValueT2, currentValuesTv, divider0, divider1, divider2, divider3,
          doublePreviousDateValueTextView, doubleTariffNameTextView, doubleTariffNameTv,
          doubleTariffPreviousValueDataTextView, doubleTariffPreviousValueTitleTextView,
          guidelineCenter, guidelineEnd, guidelineStart, previousDataDateTextView,
          previousDataTitleTextView, previousDateValueTextView, previousPeriodTitleTextView,
          singleTariffNameTextView, singleTariffNameTv, singleTariffPreviousValueDataTextView,
          singleTariffPreviousValueTitleTextView, subtitleTextView, titleTextView, binding_warningItem);
    }
    // Turns the failed ID into its package:id/name form, for example a string ending in
    // id/guidelineCenter when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in order is reported. If counterValueT2 and titleTextView are both
    // absent, counterValueT2 is named because it is looked up earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TmkCountersMetersDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the call returns the item root rather than parent, while
    // parent still provides the layout params.
    View root = inflater.inflate(R.layout.item_tmk_counters_meters_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only below the new root, so views elsewhere in parent cannot satisfy its
    // lookups.
    return bind(root);
  }
}
