/*
 * Selects which statistics set is shown, with NONE meaning no set; used by showStatsWithType.
 */
package balance.stats

enum class StatisticsType {
    PAYS, CONSUMPTION, NONE
}
