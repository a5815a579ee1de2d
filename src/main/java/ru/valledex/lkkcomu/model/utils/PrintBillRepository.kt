package ru.valledex.lkkcomu.model.utils

import io.reactivex.Single

import java.io.File

import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface PrintBillRepository {
    fun getPrintBillFile(
        dtPeriod: String,
        account: Account,
    ): Single<File>

    /**
     * Takes the same period and account as getPrintBillFile, plus vlReportUuid; both return the
     * file wrapped in Single.
     */
    fun getMoePrintBillFile(
        dtPeriod: String,
        account: Account,
        vlReportUuid: String,
    ): Single<File>
}
