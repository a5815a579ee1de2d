/*
 * Inflates or binds the MIR payment item layout and holds its LinearLayout root and three child
 * views. Both inflate overloads end in bind, and bind only runs the private constructor. The
 * constructor fetches each child through find, so a missing view makes construction fail instead
 * of leaving a null field.
 */
package r.b.b.s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for payment_mir_tmk_item: the MIR card payment block included in the payment continue screen.
 */
public final class PaymentMirTmkItemBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView titleMirPaymentTv;
    @NonNull
    public final TextView contentMirDescriptionTv;
    @NonNull
    public final Button detailsBt;

    /**
     * A root of any other type throws ClassCastException here. find's return type is inferred from
     * each field it is assigned to.
     */
    private PaymentMirTmkItemBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.titleMirPaymentTv = find(rootView, R.id.titleMirPaymentTv);
        this.contentMirDescriptionTv = find(rootView, R.id.contentMirDescriptionTv);
        this.detailsBt = find(rootView, R.id.detailsBt);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentMirTmkItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentMirTmkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false and adds the root by hand, so the returned binding always
        // wraps the layout's own root, never the parent. attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.payment_mir_tmk_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static PaymentMirTmkItemBinding bind(@NonNull View rootView) {
        return new PaymentMirTmkItemBinding(rootView);
    }

    /**
     * Because the cast is unchecked, a view of the wrong type surfaces as ClassCastException at
     * the field assignment in the constructor, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
