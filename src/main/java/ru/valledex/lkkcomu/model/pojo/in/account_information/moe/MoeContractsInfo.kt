package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

/**
 * One contract of a MOE account, shown on the account info screen from the section's metadata
 * (its fields are laid out by the metadata, not read by name).
 */
class MoeContractsInfo
