/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package app.remote.config

interface ResourceMarker
