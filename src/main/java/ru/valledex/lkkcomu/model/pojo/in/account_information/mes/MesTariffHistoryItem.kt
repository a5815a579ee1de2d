package ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes

/**
 * One entry of a MES account's tariff history, shown from the section's metadata (its fields are
 * laid out by the metadata, not read by name).
 */
class MesTariffHistoryItem
