/*
 * Names the two kinds of subscription list that SubscriptionsFragment can be opened to show.
 */
package app.profile.offer

enum class ProfileSubscriptionType {

        ADS,

        TMK
}
