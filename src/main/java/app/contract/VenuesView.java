package app.contract;

import app.view.BaseView;

/**
 * The venues list: it shares the venues' referral code and shows short messages.
 */
public interface VenuesView extends BaseView {
}
