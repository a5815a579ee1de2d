/*
 * Binds the warning block, a ConstraintLayout holding an icon and a text, to typed fields. bind
 * finds warningIv and then warningTv under the given root and throws a NullPointerException naming
 * whichever is missing first.
 */
package app.meters.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.valledex.lkcomu_tmk.R;

public final class WarningBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView warningIv;

  @NonNull
  public final TextView warningTv;

  public WarningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView warningIv,
      @NonNull TextView warningTv) {
    this.rootView = rootView;
    this.warningIv = warningIv;
    this.warningTv = warningTv;
  }

  @NonNull
  public static WarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.warningIv;
      ImageView warningIv = (ImageView) rootView.findViewById(id);
      if (warningIv == null) {
        break missingId;
      }

      id = R.id.warningTv;
      TextView warningTv = (TextView) rootView.findViewById(id);
      if (warningTv == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root of another type fails here
      // with ClassCastException.
      return new WarningBinding((ConstraintLayout) rootView, warningIv, warningTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
