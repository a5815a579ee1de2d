package app.profile.offer

/** The list of one kind of subscriptions (arguments from SubscriptionsFragment.createArguments). */
typealias OfferListFragment = SubscriptionsFragment
