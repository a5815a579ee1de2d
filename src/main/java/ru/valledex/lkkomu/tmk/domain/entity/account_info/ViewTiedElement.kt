/*
 * Pairs one composed tied view with an Optional settings value, which may be empty.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

import app.core.Optional

data class ViewTiedElement (val data: Pair<ViewTiedComposed, Optional<ActualSettingsComposed>>)
