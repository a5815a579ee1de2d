/*
 * Holds typed references to the views of one payment screen, each found by ID under a single root
 * view. The static bind method looks up each required ID in a fixed order and casts each result to
 * its widget type. It wraps the paymentMirTmkItem child in its own PaymentMirTmkItemBinding, then
 * passes everything to the constructor, which only stores the references. If any lookup returns
 * null, bind stops at that ID and throws a NullPointerException naming it, so a binding object
 * exists only when every view was found. The fields are final, so a binding keeps pointing at the
 * views it was built with.
 */
package app.meters.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import r.b.b.s.PaymentMirTmkItemBinding;

import ru.valledex.lkcomu_tmk.R;

public final class PaymentContinueBinding {
  /**
   * This is the same View object that bind received. bind casts it to ConstraintLayout only after
   * every child lookup has succeeded, so a root of another type passes all lookups and then fails
   * with ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final RadioButton emailRb;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TextView paymentConditionsTrigger;

  @NonNull
  public final Toolbar paymentContinueToolbar;

  /**
   * Wraps the child found under R.id.paymentMirTmkItem. The nested object is built from that child
   * view as its own root, so lookups for its IDs start there and not at this screen's root.
   */
  @NonNull
  public final PaymentMirTmkItemBinding paymentMirTmkItem;

  @NonNull
  public final SwitchCompat paymentSwitchAgreement;

  @NonNull
  public final TextView paymentTypeOfCardsHeader;

  @NonNull
  public final ImageView paymentTypeOfCardsLogo;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final RadioButton phoneRb;

  @NonNull
  public final RadioGroup sendDocRg;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalSumTv;

  /**
   * Kept as a plain View with no cast, like separatorOne, so any widget class under that ID passes
   * bind.
   */
  @NonNull
  public final View view3;

  public PaymentContinueBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout, @NonNull RadioButton emailRb,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart, @NonNull TextView hintTv,
      @NonNull Button payBtn, @NonNull TextView paymentConditionsTrigger,
      @NonNull Toolbar paymentContinueToolbar, @NonNull PaymentMirTmkItemBinding paymentMirTmkItem,
      @NonNull SwitchCompat paymentSwitchAgreement, @NonNull TextView paymentTypeOfCardsHeader,
      @NonNull ImageView paymentTypeOfCardsLogo, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneInputLayout, @NonNull RadioButton phoneRb,
      @NonNull RadioGroup sendDocRg, @NonNull View separatorOne, @NonNull TextView titleTv,
      @NonNull TextView totalSumTv, @NonNull View view3) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.emailRb = emailRb;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hintTv = hintTv;
    this.payBtn = payBtn;
    this.paymentConditionsTrigger = paymentConditionsTrigger;
    this.paymentContinueToolbar = paymentContinueToolbar;
    this.paymentMirTmkItem = paymentMirTmkItem;
    this.paymentSwitchAgreement = paymentSwitchAgreement;
    this.paymentTypeOfCardsHeader = paymentTypeOfCardsHeader;
    this.paymentTypeOfCardsLogo = paymentTypeOfCardsLogo;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneRb = phoneRb;
    this.sendDocRg = sendDocRg;
    this.separatorOne = separatorOne;
    this.titleTv = titleTv;
    this.totalSumTv = totalSumTv;
    this.view3 = view3;
  }

  @NonNull
  public static PaymentContinueBinding bind(@NonNull View rootView) {
    // Set just before each lookup. When a lookup fails and control leaves the labeled block, id
    // still holds the ID that was not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error path
    // below. Reaching the return requires every lookup to succeed.
    missingId: {
      id = R.id.emailInput;
      // findViewById searches the root and all its descendants, and if an ID occurs more than once
      // it returns the first match it meets. A found view of the wrong class fails the cast with
      // ClassCastException, which is separate from the missing-view case.
      TextInputEditText emailInput = (TextInputEditText) rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.emailRb;
      RadioButton emailRb = (RadioButton) rootView.findViewById(id);
      if (emailRb == null) {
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

      id = R.id.hintTv;
      TextView hintTv = (TextView) rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.payBtn;
      Button payBtn = (Button) rootView.findViewById(id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.paymentConditionsTrigger;
      TextView paymentConditionsTrigger = (TextView) rootView.findViewById(id);
      if (paymentConditionsTrigger == null) {
        break missingId;
      }

      id = R.id.paymentContinueToolbar;
      Toolbar paymentContinueToolbar = (Toolbar) rootView.findViewById(id);
      if (paymentContinueToolbar == null) {
        break missingId;
      }

      id = R.id.paymentMirTmkItem;
      // Left uncast because the view is only handed to the nested bind below.
      View paymentMirTmkItem = rootView.findViewById(id);
      if (paymentMirTmkItem == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the nested bind throws, its exception propagates
      // from here and the later IDs on this screen are never checked.
      PaymentMirTmkItemBinding binding_paymentMirTmkItem = PaymentMirTmkItemBinding.bind(paymentMirTmkItem);

      id = R.id.paymentSwitchAgreement;
      SwitchCompat paymentSwitchAgreement = (SwitchCompat) rootView.findViewById(id);
      if (paymentSwitchAgreement == null) {
        break missingId;
      }

      id = R.id.paymentTypeOfCardsHeader;
      TextView paymentTypeOfCardsHeader = (TextView) rootView.findViewById(id);
      if (paymentTypeOfCardsHeader == null) {
        break missingId;
      }

      id = R.id.paymentTypeOfCardsLogo;
      ImageView paymentTypeOfCardsLogo = (ImageView) rootView.findViewById(id);
      if (paymentTypeOfCardsLogo == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = (TextInputEditText) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneRb;
      RadioButton phoneRb = (RadioButton) rootView.findViewById(id);
      if (phoneRb == null) {
        break missingId;
      }

      id = R.id.sendDocRg;
      RadioGroup sendDocRg = (RadioGroup) rootView.findViewById(id);
      if (sendDocRg == null) {
        break missingId;
      }

      id = R.id.separatorOne;
      View separatorOne = rootView.findViewById(id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.totalSumTv;
      TextView totalSumTv = (TextView) rootView.findViewById(id);
      if (totalSumTv == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // Arguments are matched to constructor parameters by position. Several neighbours share a
      // type (TextView, View, Guideline), so swapping two still compiles but wires the wrong views
      // to the fields.
      return new PaymentContinueBinding((ConstraintLayout) rootView, emailInput, emailInputLayout,
          emailRb, guidelineEnd, guidelineStart, hintTv, payBtn, paymentConditionsTrigger,
          paymentContinueToolbar, binding_paymentMirTmkItem, paymentSwitchAgreement,
          paymentTypeOfCardsHeader, paymentTypeOfCardsLogo, phoneInput, phoneInputLayout, phoneRb,
          sendDocRg, separatorOne, titleTv, totalSumTv, view3);
    }
    // getResourceName turns the integer ID into its package:type/entry form, such as a string
    // ending in id/payBtn, so the message names the layout element. It throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported. If both hintTv and payBtn are absent,
    // hintTv is checked first and is the one named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
