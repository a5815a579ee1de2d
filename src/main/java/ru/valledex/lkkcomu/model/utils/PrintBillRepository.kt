package ru.valledex.lkkcomu.model.utils

import f5.t_2

import java.io.File

import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface PrintBillRepository {
    fun getPrintBillFile(
        dtPeriod: String,
        account: Account,
    ): t_2<File>

    /**
     * Takes the same period and account as getPrintBillFile, plus vlReportUuid; both return the
     * file wrapped in t_2.
     */
    fun getMoePrintBillFile(
        dtPeriod: String,
        account: Account,
        vlReportUuid: String,
    ): t_2<File>
}
