/* Stand-in for Play Billing (a billing service, not served here): it answers unpaid. */
package com.android.billingclient.api;

import java.util.List;

/**
 * This stub holds only offers, whereas Play Billing's class also gives an id and a name.
 */
public final class ProductDetails {

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(List<SubscriptionOfferDetails> offers) {
        this.offers = offers;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }
}
