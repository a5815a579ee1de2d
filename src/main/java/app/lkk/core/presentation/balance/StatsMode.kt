package app.lkk.core.presentation.balance

import ru.valledex.lkkcomu.features.stats.DisplayMode

/** What the statistics show, as the presenter names it: the screen's [DisplayMode]. */
typealias StatsMode = DisplayMode
