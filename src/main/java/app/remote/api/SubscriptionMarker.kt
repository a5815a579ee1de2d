/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package app.remote.api

interface SubscriptionMarker
