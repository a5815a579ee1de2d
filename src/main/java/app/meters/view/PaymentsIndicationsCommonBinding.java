/*
 * Binds the views of the item_operation_history_payments_indications_common layout to typed
 * fields. Its ConstraintLayout root holds a title area, a helper text and a RecyclerView. inflate
 * builds the layout and hands its root to bind. bind looks up eight child IDs in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.valledex.lkcomu_tmk.R;

public final class PaymentsIndicationsCommonBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView helperDataTv;

  @NonNull
  public final ConstraintLayout innerFieldsCl;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set here, so callers
   * supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView innerFieldsRecycler;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the references without any check. Only bind guarantees that each one was really found
   * under the root.
   */
  public PaymentsIndicationsCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIv, @NonNull View divider, @NonNull TextView helperDataTv,
      @NonNull ConstraintLayout innerFieldsCl, @NonNull RecyclerView innerFieldsRecycler,
      @NonNull TextView subtitleTextView, @NonNull ConstraintLayout titleContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.divider = divider;
    this.helperDataTv = helperDataTv;
    this.innerFieldsCl = innerFieldsCl;
    this.innerFieldsRecycler = innerFieldsRecycler;
    this.subtitleTextView = subtitleTextView;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsIndicationsCommonBinding bind(@NonNull View rootView) {
    // Updated right before every lookup, so after a break it identifies the failed lookup for the
    // error message.
    int id;
    missingId: {
      id = R.id.arrowIv;
      ImageView arrowIv = (ImageView) rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.helperDataTv;
      TextView helperDataTv = (TextView) rootView.findViewById(id);
      if (helperDataTv == null) {
        break missingId;
      }

      id = R.id.innerFieldsCl;
      ConstraintLayout innerFieldsCl = (ConstraintLayout) rootView.findViewById(id);
      if (innerFieldsCl == null) {
        break missingId;
      }

      id = R.id.innerFieldsRecycler;
      // A view under innerFieldsRecycler that is not a RecyclerView fails this cast with
      // ClassCastException, not with the missing-ID error.
      RecyclerView innerFieldsRecycler = (RecyclerView) rootView.findViewById(id);
      if (innerFieldsRecycler == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = (TextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = (ConstraintLayout) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters. For example, titleContainer and
      // innerFieldsCl are both ConstraintLayout and would swap silently.
      return new PaymentsIndicationsCommonBinding((ConstraintLayout) rootView, arrowIv, divider,
          helperDataTv, innerFieldsCl, innerFieldsRecycler, subtitleTextView, titleContainer,
          titleTextView);
    }
    // For a failed titleContainer lookup this yields a name ending in id/titleContainer. An ID
    // with no resource entry makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentsIndicationsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated item root as the return value while still using parent
    // for layout params.
    View root = inflater.inflate(R.layout.item_operation_history_payments_indications_common, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps bind's result the same either way: the caller always gets the item
      // root, whether or not it was added to parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
