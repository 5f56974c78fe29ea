/*
 * Fills the offer-details fragment for one venue's loyalty program and opens popup activities that
 * list its offers. The constructor hides the progress view and, when the program is null, shows
 * the error view and stops. Otherwise it merges discounts, rewards and voucher templates from the
 * running campaigns and from the program, sorts the points and cashback rules, stores the lists in
 * fields and shows one fragment action for each non-empty list. Each show method disables the
 * fragment's buttons and sends one stored list in a Bundle, together with the currency and the
 * clicked point. The setters replace the stored lists, which the later popups and `saveState` then
 * use.
 */
package app.flow;

import app.rewards.CardData;
import app.rewards.CashbackRule;
import app.rewards.Dimensions;

import app.util.CollectionUtils;

import app.imagecache2.ThumbnailLoader;

import app.http.ImageListener;

import app.loyalty.BusinessVenue;
import app.loyalty.Campaign;
import app.loyalty.Program;

import app.config.LocationProfile;

import app.ui2.OfferDetailsFragment;
import app.ui2.VoucherHost;

import app.contract.OfferView;

import app.settings.SettingsProvider;

import app.store.DisplayConfig;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.CashbackRulesPopupActivity;
import com.jalmevel.android.client.standard.view.activity.CashbacksPopupActivity;
import com.jalmevel.android.client.standard.view.activity.DiscountsPopupActivity;
import com.jalmevel.android.client.standard.view.activity.PointsRulesPopupActivity;
import com.jalmevel.android.client.standard.view.activity.RewardsPopupActivity;
import com.jalmevel.android.client.standard.view.activity.VoucherTemplatesPopupActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class OfferDetailsView implements ImageListener {
    /**
     * Its `isReady` gates the cashback action and supplies the IsLoggedIn flag passed to the
     * reward and voucher popups.
     */
    private LocationProfile settings;

    private OfferView view;
    private ArrayList cashbackRules;
    private ArrayList voucherTemplates;
    private ArrayList rewards;
    private ArrayList cashbacks;
    private ArrayList pointsRules;
    private ArrayList discounts;
    /**
     * Taken from the venue and replaced by `setVoucherTemplates`; it is passed to the reward and
     * voucher template popups.
     */
    private int customerPoints;
    /**
     * The venue's business id; only the voucher template popup receives it.
     */
    private long merchantId;
    private String currency;


    public OfferDetailsView(OfferView view, Context context, BusinessVenue venue, Program program) throws MalformedURLException {
        this.view = view;
        this.settings = SettingsProvider.get(context);

        // The view must be an OfferDetailsFragment, since every method casts it; any other
        // OfferView implementation throws ClassCastException.
        OfferDetailsFragment fragment = (OfferDetailsFragment) view;
        fragment.getView().findViewById(R.id.progress).setVisibility(View.GONE);

        // With no program every list field stays null, and no labels, actions or image are set.
        if (program == null) {
            fragment.getView().findViewById(R.id.error).setVisibility(View.VISIBLE);
            return;
        }

        fragment.getView().findViewById(R.id.content).setVisibility(View.VISIBLE);

        ArrayList discounts = new ArrayList<>();
        ArrayList rewards = new ArrayList<>();
        ArrayList templates = new ArrayList<>();

        // Campaign items are added first and program-level items after them, so each list keeps
        // that order. Duplicates are not removed.
        for (Campaign campaign : (List<Campaign>) program.getRunningCampaigns()) {
            discounts.addAll(campaign.getDiscounts());
            rewards.addAll(campaign.getRewards());
            templates.addAll(campaign.getVoucherTemplates());
        }

        discounts.addAll(program.getDiscounts());
        rewards.addAll(program.getRewards());
        templates.addAll(program.getVoucherTemplates());
        ArrayList cashbacks = program.getCashbacks();
        ArrayList rules = (ArrayList) program.getPointsRuleList();

        // Points rules sort by ascending level and cashback rules by descending level. The label
        // loops below take the first qualifying entry in this order, so the sort decides which
        // rule the header shows.
        Collections.sort(rules, new RewardComparator());
        ArrayList cashbackRules = (ArrayList) program.getCashbackRules();

        Collections.sort(cashbackRules, new CashbackRuleComparator());
        long businessId = venue.getBusinessId();

        this.discounts = discounts;
        this.rewards = rewards;
        this.voucherTemplates = templates;
        this.cashbacks = cashbacks;
        this.currency = program.getCurrency();
        this.customerPoints = venue.getCustomerPoints();
        this.cashbackRules = cashbackRules;
        this.pointsRules = rules;
        this.merchantId = businessId;

        // Each action appears only when its list is non-empty; the cashback action also needs
        // `settings.isReady()`.
        if (!CollectionUtils.isEmpty(discounts)) {
            ((OfferDetailsFragment) this.view).showSecondAction();
        }
        if (!CollectionUtils.isEmpty(rewards)) {
            ((OfferDetailsFragment) this.view).showThirdAction();
        }
        if (!CollectionUtils.isEmpty(templates)) {
            ((OfferDetailsFragment) this.view).showFourthAction();
        }
        if (this.settings.isReady() && !CollectionUtils.isEmpty(this.cashbacks)) {
            ((OfferDetailsFragment) this.view).showFifthAction();
        }


        // Show the first points rule that awards points
        if (!CollectionUtils.isEmpty(this.pointsRules)) {
            // Advances to the first rule with positive points, or ends with null if there is none.
            // For example, points 0, 0, 5 select the third rule.
            Iterator iterator = this.pointsRules.iterator();
            CardData rule;
            do {
                if (!iterator.hasNext()) {
                    rule = null;
                    break;
                }
                rule = (CardData) iterator.next();
            } while (rule.getPoints() <= 0);

            // The points label is shown only when `venue.isOpen()` is false.
            if (rule != null && !venue.isOpen()) {
                // Points, amount and currency fill the resource pattern's arguments in that order.
                String message = MessageFormat.format(
                        context.getString(R.string.description_h1_points),
                        rule.getPoints(), rule.getAmount(), this.currency);
                ((OfferDetailsFragment) this.view).showLabel(message);
            }
        }


        // Show the first cashback rule with a positive value
        if (!CollectionUtils.isEmpty(this.cashbackRules)) {
            // Same search for cashback rules. Because the test is `!(value > 0.0)`, zero, negative
            // and NaN values are all skipped.
            Iterator iterator2 = this.cashbackRules.iterator();

            CashbackRule cashbackRule;
            do {
                if (!iterator2.hasNext()) {
                    cashbackRule = null;
                    break;
                }
                cashbackRule = (CashbackRule) iterator2.next();
            } while (!(cashbackRule.getValue() > 0.0));

            if (cashbackRule != null) {
                String message2 = MessageFormat.format(
                        context.getString(R.string.description_h1_cashbacks),
                        cashbackRule.getValue());
                ((OfferDetailsFragment) this.view).showFirstAction(message2);
            }
        }


        // This object is the loader's image listener, so an image delivered later reaches
        // `onImageLoaded`.
        ThumbnailLoader loader = new ThumbnailLoader(context, this,
                DisplayConfig.getInstance(context), this.settings);
        Bitmap bitmap2 = null;
        // Any failure while loading is logged and the screen stays without an icon.
        try {
            bitmap2 = loader.getProgramImage(Dimensions.FULL_SCREEN_WIDTH, program);
        } catch (Exception e) {
            Log.w("E0", "Cannot load image.", e);
        }

        if (bitmap2 != null) {
            ((OfferDetailsFragment) this.view).setIcon(bitmap2);
        }
    }


    /**
     * Writes every list plus the points and currency under fixed keys; restoring code must read
     * these same keys.
     */
    public final void saveState(Bundle bundle) {
        bundle.putParcelableArrayList("TAG_SAVED_STATE_DISCOUNTS", this.discounts);
        bundle.putParcelableArrayList("TAG_SAVED_STATE_REWARDS", this.rewards);
        bundle.putParcelableArrayList("TAG_SAVED_STATE_VOUCHER_TEMPLATES", this.voucherTemplates);
        bundle.putParcelableArrayList("TAG_SAVED_STATE_CASHBACKS", this.cashbacks);
        bundle.putParcelableArrayList("TAG_SAVED_STATE_CASHBACK_RULES", this.cashbackRules);
        bundle.putParcelableArrayList("TAG_SAVED_STATE_POINTS_RULES", this.pointsRules);
        bundle.putInt("TAG_SAVED_STATE_CUSTOMER_POINTS", this.customerPoints);
        bundle.putString("TAG_SAVED_STATE_CURRENCY", this.currency);
    }

    /**
     * Opens through the fragment's `openActivity`, unlike the discount, reward and voucher popups,
     * which start for a result.
     */
    public final void showCashbacks(Point clickedPoint) {
        ((OfferDetailsFragment) view).disableButtons();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelableArrayList("Cashbacks", cashbacks);
        bundle.putString("Currency", currency);
        ((OfferDetailsFragment) view).openActivity(bundle, CashbacksPopupActivity.class);
    }

    public final void showCashbackRules(Point clickedPoint) {
        ((OfferDetailsFragment) view).disableButtons();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelableArrayList("CashbackRules", cashbackRules);
        bundle.putString("Currency", currency);
        ((OfferDetailsFragment) view).openActivity(bundle, CashbackRulesPopupActivity.class);
    }

    /**
     * A null image is ignored, so any icon set earlier stays.
     */
    @Override
    public final void onImageLoaded(Bitmap result, String imageUrl) {
        if (result != null) {
            ((OfferDetailsFragment) view).setIcon(result);
        }
    }

    /**
     * Request code 3 marks the discount popup's result; rewards use 2 and voucher templates 1.
     */
    public final void showDiscounts(Point x) {
        ((OfferDetailsFragment) view).disableButtons();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", x);
        bundle.putParcelableArrayList("Discounts", this.discounts);
        bundle.putString("Currency", this.currency);
        OfferDetailsFragment instance = (OfferDetailsFragment) view;

        Intent that = new Intent(instance.getActivity(), DiscountsPopupActivity.class);
        that.putExtras(bundle);
        instance.startActivityForResult(that, 3);
    }

    public final void showPointsRules(Point clickedPoint) {
        ((OfferDetailsFragment) view).disableButtons();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelableArrayList("PointsRules", pointsRules);
        bundle.putString("Currency", currency);
        ((OfferDetailsFragment) view).openActivity(bundle, PointsRulesPopupActivity.class);
    }

    /**
     * Rewards also receive the customer's points and the login state, taken from
     * `settings.isReady()`.
     */
    public final void showRewards(Point clickedPoint) {
        ((OfferDetailsFragment) view).disableButtons();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelableArrayList("Rewards", rewards);
        bundle.putString("Currency", currency);
        bundle.putInt("CustomerPoints", customerPoints);
        bundle.putBoolean("IsLoggedIn", settings.isReady());
        OfferDetailsFragment instance = (OfferDetailsFragment) view;

        Intent that = new Intent(instance.getActivity(), RewardsPopupActivity.class);
        that.putExtras(bundle);
        instance.startActivityForResult(that, 2);
    }

    /**
     * Voucher templates get the same extras as rewards plus the merchant id under
     * `TAG_EXTRA_MERCHANT_ID`.
     */
    public final void showVoucherTemplates(Point clickedPoint) {
        ((OfferDetailsFragment) view).disableButtons();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelableArrayList("VoucherTemplates", voucherTemplates);
        bundle.putString("Currency", currency);
        bundle.putInt("CustomerPoints", customerPoints);
        bundle.putLong("TAG_EXTRA_MERCHANT_ID", merchantId);
        bundle.putBoolean("IsLoggedIn", settings.isReady());

        OfferDetailsFragment instance = (OfferDetailsFragment) view;
        Intent that = new Intent(instance.getActivity(), VoucherTemplatesPopupActivity.class);

        that.putExtras(bundle);
        instance.startActivityForResult(that, 1);
    }

    /**
     * Besides storing the values, forwards the new point count to the host activity, which must
     * implement VoucherHost or a ClassCastException is thrown.
     */
    public final void setVoucherTemplates(ArrayList voucherTemplates, int customerPoints) {
        this.voucherTemplates = voucherTemplates;
        this.customerPoints = customerPoints;
        ((VoucherHost) ((OfferDetailsFragment) view).getActivity()).onPositionSelected(customerPoints);
    }

    public final void setDiscounts(ArrayList discounts) {
        this.discounts = discounts;
    }

    public final void setRewards(ArrayList rewards) {
        this.rewards = rewards;
    }
}
