package app.profile.offer

/** The subscriptions screen of the profile (its entries: advertising, e-bills), as TMK names it. */
typealias OfferFormFragment = ProfileSubscriptionsFragment
