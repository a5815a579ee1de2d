/*
 * Holds typed references to thirty-six views found under a NestedScrollView root. bind looks them
 * up in the same order as the fields and stops at the first id that yields null, throwing a
 * NullPointerException that names it. Only when every view is found does it cast the root and call
 * the constructor. The constructor performs no checks, so an instance built directly may hold
 * nulls that bind would have rejected.
 */
package app.meters.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import ru.valledex.lkcomu_tmk.R;
import ru.valledex.lkkcomu.presentation.screen.accounts.banner.BannerViewOriginalAspectRatio;
import ru.valledex.lkkcomu.presentation.screen.accounts.pager.item.custom.AccountsActionCustomItem;

public final class AccountPageBinding {
    /**
     * This is the scroll view itself, passed in to bind. It is distinct from rootLayout below,
     * which is a ConstraintLayout found by id inside it.
     */
    public final NestedScrollView rootView;
    /**
     * Barrier and Guideline fields are required like every other view here, so removing one from
     * the layout makes bind throw even if nothing reads the field.
     */
    public final Barrier addressBarrier;
    public final Barrier barrier;
    public final FrameLayout giftButtonFlow;
    public final AppCompatImageView giftButtonLogoIv;
    public final Guideline guidelineCenter;
    public final Guideline guidelineEnd;
    public final Guideline guidelineInternalEnd;
    public final Guideline guidelineInternalStart;
    public final Guideline guidelineStart;
    public final ConstraintLayout historyLayout;
    public final TextView historyOperationsTitleTv;
    /**
     * The ImageView-typed fields accept an AppCompatImageView as well, since that class extends
     * ImageView. The AppCompatImageView-typed fields reject a plain ImageView with
     * ClassCastException in bind.
     */
    public final ImageView iconArrowIv;
    public final ImageView iconHistoryIv;
    /**
     * TextView and AppCompatTextView fields differ in the same way. A TextView field takes either
     * class, while an AppCompatTextView field needs that class or a subclass.
     */
    public final TextView itemAccountAddressTextView;
    public final ConstraintLayout itemAccountGiftButton;
    public final AppCompatTextView itemAccountGiftButtonTv;
    public final AppCompatTextView itemAccountPageBalanceBytOnlyTv;
    public final TextView itemAccountPageBalanceBytOnlyTypeTv;
    public final AppCompatTextView itemAccountPageBalanceTvFact;
    public final AppCompatTextView itemAccountPageBalanceTvOneTwelve;
    public final TextView itemAccountPageBalanceTypeFactTv;
    public final TextView itemAccountPageBalanceTypeOneTwelve;
    public final AppCompatImageView itemAccountPageButtonCritical;
    public final AppCompatTextView itemAccountPageButtonText;
    /**
     * Both AccountsActionCustomItem fields require the view at their id to be an instance of that
     * class; any other view type fails the typed assignment in bind.
     */
    public final AccountsActionCustomItem itemAccountPageImgPayment;
    public final AccountsActionCustomItem itemAccountPageImgTransmission;
    public final AppCompatImageView itemAccountPageInformation;
    public final AppCompatImageView itemAccountPageNotification;
    public final ProgressBar itemAccountPageProgressBar;
    public final FrameLayout itemAccountPageProgressBarContainer;
    public final LinearLayout itemNotificationPageButton;
    /**
     * The view under this id must be a BannerViewOriginalAspectRatio or a subclass of it, or bind
     * throws ClassCastException when assigning it.
     */
    public final BannerViewOriginalAspectRatio lsBannerElementContainer;
    public final ConstraintLayout payStateHintLayout;
    public final ConstraintLayout rootLayout;
    /**
     * Typed as plain View, so whatever view class carries this id passes bind; only its absence
     * makes bind fail.
     */
    public final View separatorView;
    public final TextView unreadNotificationsCountIv;

    /**
     * Assigns each argument to its field without null or type checks. The argument order must
     * match bind's call exactly. Many neighbouring parameters share a type (five Guidelines,
     * several TextViews and AppCompatTextViews), so swapped arguments still compile and would put
     * the wrong view in a field.
     */
    public AccountPageBinding(NestedScrollView rootView,
            Barrier addressBarrier, Barrier barrier,
            FrameLayout giftButtonFlow, AppCompatImageView giftButtonLogoIv,
            Guideline guidelineCenter, Guideline guidelineEnd,
            Guideline guidelineInternalEnd, Guideline guidelineInternalStart,
            Guideline guidelineStart, ConstraintLayout historyLayout,
            TextView historyOperationsTitleTv, ImageView iconArrowIv,
            ImageView iconHistoryIv, TextView itemAccountAddressTextView,
            ConstraintLayout itemAccountGiftButton,
            AppCompatTextView itemAccountGiftButtonTv,
            AppCompatTextView itemAccountPageBalanceBytOnlyTv,
            TextView itemAccountPageBalanceBytOnlyTypeTv,
            AppCompatTextView itemAccountPageBalanceTvFact,
            AppCompatTextView itemAccountPageBalanceTvOneTwelve,
            TextView itemAccountPageBalanceTypeFactTv,
            TextView itemAccountPageBalanceTypeOneTwelve,
            AppCompatImageView itemAccountPageButtonCritical,
            AppCompatTextView itemAccountPageButtonText,
            AccountsActionCustomItem itemAccountPageImgPayment,
            AccountsActionCustomItem itemAccountPageImgTransmission,
            AppCompatImageView itemAccountPageInformation,
            AppCompatImageView itemAccountPageNotification,
            ProgressBar itemAccountPageProgressBar,
            FrameLayout itemAccountPageProgressBarContainer,
            LinearLayout itemNotificationPageButton,
            BannerViewOriginalAspectRatio lsBannerElementContainer,
            ConstraintLayout payStateHintLayout, ConstraintLayout rootLayout,
            View separatorView, TextView unreadNotificationsCountIv) {
        this.rootView = rootView;
        this.addressBarrier = addressBarrier;
        this.barrier = barrier;
        this.giftButtonFlow = giftButtonFlow;
        this.giftButtonLogoIv = giftButtonLogoIv;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.guidelineInternalEnd = guidelineInternalEnd;
        this.guidelineInternalStart = guidelineInternalStart;
        this.guidelineStart = guidelineStart;
        this.historyLayout = historyLayout;
        this.historyOperationsTitleTv = historyOperationsTitleTv;
        this.iconArrowIv = iconArrowIv;
        this.iconHistoryIv = iconHistoryIv;
        this.itemAccountAddressTextView = itemAccountAddressTextView;
        this.itemAccountGiftButton = itemAccountGiftButton;
        this.itemAccountGiftButtonTv = itemAccountGiftButtonTv;
        this.itemAccountPageBalanceBytOnlyTv = itemAccountPageBalanceBytOnlyTv;
        this.itemAccountPageBalanceBytOnlyTypeTv = itemAccountPageBalanceBytOnlyTypeTv;
        this.itemAccountPageBalanceTvFact = itemAccountPageBalanceTvFact;
        this.itemAccountPageBalanceTvOneTwelve = itemAccountPageBalanceTvOneTwelve;
        this.itemAccountPageBalanceTypeFactTv = itemAccountPageBalanceTypeFactTv;
        this.itemAccountPageBalanceTypeOneTwelve = itemAccountPageBalanceTypeOneTwelve;
        this.itemAccountPageButtonCritical = itemAccountPageButtonCritical;
        this.itemAccountPageButtonText = itemAccountPageButtonText;
        this.itemAccountPageImgPayment = itemAccountPageImgPayment;
        this.itemAccountPageImgTransmission = itemAccountPageImgTransmission;
        this.itemAccountPageInformation = itemAccountPageInformation;
        this.itemAccountPageNotification = itemAccountPageNotification;
        this.itemAccountPageProgressBar = itemAccountPageProgressBar;
        this.itemAccountPageProgressBarContainer = itemAccountPageProgressBarContainer;
        this.itemNotificationPageButton = itemNotificationPageButton;
        this.lsBannerElementContainer = lsBannerElementContainer;
        this.payStateHintLayout = payStateHintLayout;
        this.rootLayout = rootLayout;
        this.separatorView = separatorView;
        this.unreadNotificationsCountIv = unreadNotificationsCountIv;
    }

    /**
     * Checking views in field order decides which id is reported when several are absent: only the
     * earliest is named. For example, if both giftButtonFlow and rootLayout are missing, the block
     * is left at the third lookup and rootLayout is never searched for.
     */
    public static AccountPageBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // id is overwritten just before each lookup. Whenever a break happens, it therefore
            // holds exactly the id whose lookup returned null, and the code after the block
            // reports that id.
            id = R.id.addressBarrier;
            Barrier addressBarrier = rootView.findViewById(id);
            if (addressBarrier == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.giftButtonFlow;
            FrameLayout giftButtonFlow = rootView.findViewById(id);
            if (giftButtonFlow == null) {
                break missingId;
            }

            id = R.id.giftButtonLogoIv;
            AppCompatImageView giftButtonLogoIv = rootView.findViewById(id);
            if (giftButtonLogoIv == null) {
                break missingId;
            }

            // The five guideline lookups run back to back, and each must resolve to a Guideline.
            // An id reused on another view type throws ClassCastException here rather than the
            // missing-view NullPointerException.
            id = R.id.guidelineCenter;
            Guideline guidelineCenter = rootView.findViewById(id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guidelineInternalEnd;
            Guideline guidelineInternalEnd = rootView.findViewById(id);
            if (guidelineInternalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineInternalStart;
            Guideline guidelineInternalStart = rootView.findViewById(id);
            if (guidelineInternalStart == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = rootView.findViewById(id);
            if (guidelineStart == null) {
                break missingId;
            }

            // historyLayout may sit at any depth under the root, because findViewById walks the
            // whole subtree and returns the first view with a matching id.
            id = R.id.historyLayout;
            ConstraintLayout historyLayout = rootView.findViewById(id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.historyOperationsTitleTv;
            TextView historyOperationsTitleTv = rootView.findViewById(id);
            if (historyOperationsTitleTv == null) {
                break missingId;
            }

            id = R.id.iconArrowIv;
            ImageView iconArrowIv = rootView.findViewById(id);
            if (iconArrowIv == null) {
                break missingId;
            }

            id = R.id.iconHistoryIv;
            ImageView iconHistoryIv = rootView.findViewById(id);
            if (iconHistoryIv == null) {
                break missingId;
            }

            id = R.id.itemAccountAddressTextView;
            TextView itemAccountAddressTextView = rootView.findViewById(id);
            if (itemAccountAddressTextView == null) {
                break missingId;
            }

            id = R.id.itemAccountGiftButton;
            ConstraintLayout itemAccountGiftButton = rootView.findViewById(id);
            if (itemAccountGiftButton == null) {
                break missingId;
            }

            id = R.id.itemAccountGiftButtonTv;
            AppCompatTextView itemAccountGiftButtonTv = rootView.findViewById(id);
            if (itemAccountGiftButtonTv == null) {
                break missingId;
            }

            // The six balance lookups from here mix AppCompatTextView and TextView targets,
            // matching the field types. Changing a layout view between those classes only breaks
            // bind when a field expects AppCompatTextView and the layout supplies a plain
            // TextView.
            id = R.id.itemAccountPageBalanceBytOnlyTv;
            AppCompatTextView itemAccountPageBalanceBytOnlyTv = rootView.findViewById(id);
            if (itemAccountPageBalanceBytOnlyTv == null) {
                break missingId;
            }

            id = R.id.itemAccountPageBalanceBytOnlyTypeTv;
            TextView itemAccountPageBalanceBytOnlyTypeTv = rootView.findViewById(id);
            if (itemAccountPageBalanceBytOnlyTypeTv == null) {
                break missingId;
            }

            id = R.id.itemAccountPageBalanceTvFact;
            AppCompatTextView itemAccountPageBalanceTvFact = rootView.findViewById(id);
            if (itemAccountPageBalanceTvFact == null) {
                break missingId;
            }

            id = R.id.itemAccountPageBalanceTvOneTwelve;
            AppCompatTextView itemAccountPageBalanceTvOneTwelve = rootView.findViewById(id);
            if (itemAccountPageBalanceTvOneTwelve == null) {
                break missingId;
            }

            id = R.id.itemAccountPageBalanceTypeFactTv;
            TextView itemAccountPageBalanceTypeFactTv = rootView.findViewById(id);
            if (itemAccountPageBalanceTypeFactTv == null) {
                break missingId;
            }

            id = R.id.itemAccountPageBalanceTypeOneTwelve;
            TextView itemAccountPageBalanceTypeOneTwelve = rootView.findViewById(id);
            if (itemAccountPageBalanceTypeOneTwelve == null) {
                break missingId;
            }

            id = R.id.itemAccountPageButtonCritical;
            AppCompatImageView itemAccountPageButtonCritical = rootView.findViewById(id);
            if (itemAccountPageButtonCritical == null) {
                break missingId;
            }

            id = R.id.itemAccountPageButtonText;
            AppCompatTextView itemAccountPageButtonText = rootView.findViewById(id);
            if (itemAccountPageButtonText == null) {
                break missingId;
            }

            // The two AccountsActionCustomItem lookups come one after the other; if the payment
            // item is missing, the transmission item is never looked up.
            id = R.id.itemAccountPageImgPayment;
            AccountsActionCustomItem itemAccountPageImgPayment = rootView.findViewById(id);
            if (itemAccountPageImgPayment == null) {
                break missingId;
            }

            id = R.id.itemAccountPageImgTransmission;
            AccountsActionCustomItem itemAccountPageImgTransmission = rootView.findViewById(id);
            if (itemAccountPageImgTransmission == null) {
                break missingId;
            }

            id = R.id.itemAccountPageInformation;
            AppCompatImageView itemAccountPageInformation = rootView.findViewById(id);
            if (itemAccountPageInformation == null) {
                break missingId;
            }

            id = R.id.itemAccountPageNotification;
            AppCompatImageView itemAccountPageNotification = rootView.findViewById(id);
            if (itemAccountPageNotification == null) {
                break missingId;
            }

            // The progress bar and its FrameLayout container are checked separately. Finding the
            // bar does not imply the container is present, so each needs its own null check.
            id = R.id.itemAccountPageProgressBar;
            ProgressBar itemAccountPageProgressBar = rootView.findViewById(id);
            if (itemAccountPageProgressBar == null) {
                break missingId;
            }

            id = R.id.itemAccountPageProgressBarContainer;
            FrameLayout itemAccountPageProgressBarContainer = rootView.findViewById(id);
            if (itemAccountPageProgressBarContainer == null) {
                break missingId;
            }

            id = R.id.itemNotificationPageButton;
            LinearLayout itemNotificationPageButton = rootView.findViewById(id);
            if (itemNotificationPageButton == null) {
                break missingId;
            }

            id = R.id.lsBannerElementContainer;
            BannerViewOriginalAspectRatio lsBannerElementContainer = rootView.findViewById(id);
            if (lsBannerElementContainer == null) {
                break missingId;
            }

            id = R.id.payStateHintLayout;
            ConstraintLayout payStateHintLayout = rootView.findViewById(id);
            if (payStateHintLayout == null) {
                break missingId;
            }

            // Looked up by id under rootView like the others. Because rootView is only cast after
            // this, the scroll view remains rootView and this ConstraintLayout is kept as a
            // separate field.
            id = R.id.rootLayout;
            ConstraintLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.separatorView;
            View separatorView = rootView.findViewById(id);
            if (separatorView == null) {
                break missingId;
            }

            // Last of the thirty-six lookups; passing it is the only way to reach the return
            // below.
            id = R.id.unreadNotificationsCountIv;
            TextView unreadNotificationsCountIv = rootView.findViewById(id);
            if (unreadNotificationsCountIv == null) {
                break missingId;
            }

            // The cast happens only after all lookups succeed. A root that is not a
            // NestedScrollView therefore throws ClassCastException once all views are found, but
            // the missing-view error still wins if any view is absent.
            return new AccountPageBinding((NestedScrollView) rootView, addressBarrier, barrier,
                    giftButtonFlow, giftButtonLogoIv, guidelineCenter, guidelineEnd,
                    guidelineInternalEnd, guidelineInternalStart, guidelineStart, historyLayout,
                    historyOperationsTitleTv, iconArrowIv, iconHistoryIv, itemAccountAddressTextView,
                    itemAccountGiftButton, itemAccountGiftButtonTv, itemAccountPageBalanceBytOnlyTv,
                    itemAccountPageBalanceBytOnlyTypeTv, itemAccountPageBalanceTvFact,
                    itemAccountPageBalanceTvOneTwelve, itemAccountPageBalanceTypeFactTv,
                    itemAccountPageBalanceTypeOneTwelve, itemAccountPageButtonCritical,
                    itemAccountPageButtonText, itemAccountPageImgPayment, itemAccountPageImgTransmission,
                    itemAccountPageInformation, itemAccountPageNotification, itemAccountPageProgressBar,
                    itemAccountPageProgressBarContainer, itemNotificationPageButton, lsBannerElementContainer,
                    payStateHintLayout, rootLayout, separatorView, unreadNotificationsCountIv);
        }
        // Reached only through a break. Labels and local variables live in separate namespaces in
        // Java, so this String does not clash with the block label. getResourceName gives the
        // "package:type/entry" form, for example "<package>:id/barrier" when the second lookup
        // fails.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind need no throws clause or catch
        // block, and a missing view surfaces as a runtime crash carrying the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
