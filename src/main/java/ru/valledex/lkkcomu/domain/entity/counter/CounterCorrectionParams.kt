package ru.valledex.lkkcomu.domain.entity.counter

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * What the user gives for a correction of sent readings: the right values of each tariff zone with
 * a photo of each, photos of the meter's number and seal, the seal number and a note.
 */
data class CounterCorrectionParams(
    val counterT1Value: String? = null,
    val counterT2value: String? = null,
    val counterT3Value: String? = null,
    val counterT1FileUploaded: FileUploaded? = null,
    val counterT2FileUploaded: FileUploaded? = null,
    val counterT3FileUploaded: FileUploaded? = null,
    val counterNumberFileUploaded: FileUploaded? = null,
    val counterSealFileUploaded: FileUploaded? = null,
    val counterSealNumber: String? = null,
    val notation: String? = null
)
