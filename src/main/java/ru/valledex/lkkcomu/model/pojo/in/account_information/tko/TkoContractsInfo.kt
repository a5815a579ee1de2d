package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

/**
 * One contract of a TKO account, shown on the account info screen from the section's metadata
 * (its fields are laid out by the metadata, not read by name).
 */
class TkoContractsInfo
