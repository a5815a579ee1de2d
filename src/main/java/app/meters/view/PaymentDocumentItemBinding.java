/*
 * Binds the views of the item_operation_history_payment_documents layout to typed fields. inflate
 * creates the layout and then calls bind. bind finds each required child by ID under the root and
 * fails with a NullPointerException naming the first missing ID. getRoot returns the top
 * LinearLayout so callers can place or return the item's view.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import ru.valledex.lkcomu_tmk.R;

import xyz.santeri.wvp.WrappingViewPager;

public final class PaymentDocumentItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final LinearLayout clickableLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout innerFieldsCl;

  @NonNull
  public final TabLayout paymentDocumentTabLayout;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvNoData;

  /**
   * WrappingViewPager comes from the xyz.santeri.wvp library. The cast in bind accepts only that
   * class or a subclass under R.id.viewPager.
   */
  @NonNull
  public final WrappingViewPager viewPager;

  public PaymentDocumentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIv,
      @NonNull LinearLayout clickableLayout, @NonNull View divider,
      @NonNull ConstraintLayout innerFieldsCl, @NonNull TabLayout paymentDocumentTabLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView titleTextView,
      @NonNull TextView tvNoData, @NonNull WrappingViewPager viewPager) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.clickableLayout = clickableLayout;
    this.divider = divider;
    this.innerFieldsCl = innerFieldsCl;
    this.paymentDocumentTabLayout = paymentDocumentTabLayout;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
    this.tvNoData = tvNoData;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same LinearLayout that bind received. When the binding came from inflate, this is
   * the view inflate created.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDocumentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.arrowIv;
      ImageView arrowIv = (ImageView) rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.clickableLayout;
      LinearLayout clickableLayout = (LinearLayout) rootView.findViewById(id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.innerFieldsCl;
      ConstraintLayout innerFieldsCl = (ConstraintLayout) rootView.findViewById(id);
      if (innerFieldsCl == null) {
        break missingId;
      }

      id = R.id.paymentDocumentTabLayout;
      TabLayout paymentDocumentTabLayout = (TabLayout) rootView.findViewById(id);
      if (paymentDocumentTabLayout == null) {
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

      id = R.id.tvNoData;
      TextView tvNoData = (TextView) rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrappingViewPager viewPager = (WrappingViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-ID error.
      return new PaymentDocumentItemBinding((LinearLayout) rootView, arrowIv, clickableLayout,
          divider, innerFieldsCl, paymentDocumentTabLayout, titleContainer, titleTextView, tvNoData,
          viewPager);
    }
    // Produces the package:id/name form, for example a string ending in id/tvNoData when that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. That way inflate returns the new
    // layout's root rather than parent, and parent still supplies the layout params. The view is
    // then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_operation_history_payment_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, the new root is already a child of parent at this point, but bind still
    // searches only below that root, not the rest of parent.
    return bind(root);
  }
}
