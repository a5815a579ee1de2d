/*
 * Talks to the counter-correction service: it uploads document files one at a time, deletes them,
 * and submits a correction check built from the entered readings. The meter the check is about
 * lives in a mutable field set through setCurrentCounter. That call must come before
 * getCorrectionRequests, or the request carries an empty counter list and only the first tariff
 * reading. Every call reads the session fresh from SessionProvider. Request data is serialised by
 * a Gson that keeps only @Expose fields, writes nulls and uses a custom serializer for the params
 * request.
 */
package app.counter.correction

import app.counter.mapper.toEntity
import app.di.definitions.ApiVersionProvider
import app.client.common.domain.SessionProvider
import app.remote.api.counter.CounterApi
import app.remote.api.counter.CounterRequestMapper
import app.utils.DateFormatter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.util.Date
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.CounterCorrectionParamsRequest
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlCounterWrapper
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlDoc
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlIndication
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService
import ru.valledex.lkkcomu.data.repository.counter_correction.CounterCorrectionParamsCustomSerializer
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.utils.QueryMapper

internal class CounterCorrectionRepository(
    private val counterCorrectionService: CounterCorrectionService,
    private val counterCorrectionMapper: CounterRequestMapper,
    private val apiVersionProvider: ApiVersionProvider,
    private val sessionProvider: SessionProvider,
) : CounterApi {

    private val paramsSerializer =
        CounterCorrectionParamsCustomSerializer(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create())

    /**
     * serializeNulls writes absent values as JSON null instead of dropping them; this gson builds
     * both the params map and the counter wrapper JSON.
     */
    private val gson: Gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(CounterCorrectionParamsRequest::class.java, paramsSerializer)
        .serializeNulls()
        .create()

    /**
     * The current meter, set by setCurrentCounter; its inputCount decides how many tariff readings
     * and tariff documents a correction request carries.
     */
    private var counter: MesCounter? = null

    /**
     * Read on each access, so every request uses the session that is current at call time.
     */
    val session: String
        get() = sessionProvider.getSession()

    /**
     * Deferred so the multipart body and file request body are built on each subscription, not
     * when the Single is created.
     */
    override fun uploadCounterFile(idDocType: Long, file: File): Single<FileUploaded> {
        return Single.defer {
            val fileType = "multipart/form-data; charset=utf-8".toMediaType()
            val requestBodyBuilder = MultipartBody.Builder().setType(fileType)
            val fileName = file.name
            requestBodyBuilder.addFormDataPart(
                name = "vl_doc", filename = fileName, body = RequestBody.create(fileType, file)
            )
            // Only the single file part of the built multipart body is sent
            return@defer counterCorrectionService.uploadFile(
                session,
                idDocType,
                fileName,
                requestBodyBuilder.build().part(0)
            ).compose(BaseResponse.fetchResult()).map {
                // An empty result list yields 0 in place of the server id.
                FileUploaded(
                    idDocType,
                    it.firstOrNull()?.id ?: 0,
                    fileName,
                )
            }
        }
    }

    /**
     * The service response is discarded without passing through fetchResult; the Completable
     * completes when the call succeeds and errors when the call errors.
     */
    override fun deleteCounterCorrection(idDoc: Long): Completable {
        return counterCorrectionService.deleteFile(
            session, idDoc,
        ).flatMapCompletable { Completable.complete() }
    }

    /**
     * Builds the indication and document lists in tariff order: T1 always, T2 when the current
     * counter has at least two inputs, and T3 only when it has exactly three. Each reading gets
     * today's date and idCountElement 1, and a missing reading or file becomes 0.
     */
    override fun getCorrectionRequests(
        idService: Int,
        params: CounterCorrectionParams
    ): Single<MutableList<CrmCheckCorrRequestEntity>> {
        val listIndications = mutableListOf<VlIndication>()
        val listDoc = mutableListOf<VlDoc>()

        // The number and seal documents always open the document list, ahead of any tariff
        // documents.
        listDoc.add(VlDoc(idDocType = params.counterNumberFileUploaded?.id ?: 0))
        listDoc.add(VlDoc(idDocType = params.counterSealFileUploaded?.id ?: 0))
        listIndications.add(
            VlIndication(
                value = params.counterT1Value?.toInt() ?: 0,
                idTraffic = 1,
                todayDate = DateFormatter.format(Date()),
                idCountElement = 1
            ),
        )
        listDoc.add(VlDoc(idDocType = params.counterT1FileUploaded?.id ?: 0))

        // Parsed as (counter?.inputCount ?: 0) >= 2, since elvis binds tighter than comparison;
        // for example, inputCount 2 adds T2, while a null counter adds nothing.
        if (counter?.inputCount ?: 0 >= 2) {
            listIndications.add(
                VlIndication(
                    value = params.counterT2value?.toInt() ?: 0,
                    idTraffic = 2,
                    todayDate = DateFormatter.format(Date()),
                    idCountElement = 1
                )
            )
            listDoc.add(VlDoc(idDocType = params.counterT2FileUploaded?.id ?: 0))
        }

        // Only exactly three inputs add T3, sent with traffic id 13. So inputCount 3 gives three
        // readings and five documents, while inputCount 1 gives one reading and three documents.
        if (counter?.inputCount ?: 0 == 3) {
            listIndications.add(
                VlIndication(
                    value = params.counterT3Value?.toInt() ?: 0,
                    idTraffic = 13,
                    todayDate = DateFormatter.format(Date()),
                    idCountElement = 1
                ),
            )
            listDoc.add(
                VlDoc(idDocType = params.counterT3FileUploaded?.id ?: 0)
            )
        }

        // This name shadows the params argument for the rest of the method.
        val params =
            CounterCorrectionParamsRequest(
                vlIndications = listIndications,
                vlDocs = listDoc,
                unitSealNum = params.counterSealNumber,
                notation = params.notation,
            )
        // The request is turned into a map with the custom-serializer gson and sent as the call's
        // map argument.
        val bodyOfParams = QueryMapper(params, gson).toHashMap()

        // Without a current counter the request names no meter.
        val vlCounterWrapper =
            VlCounterWrapper(counter?.let { counterCorrectionMapper.toCounterRequests(it) } ?: arrayListOf())
        // The counter wrapper goes out as a JSONObject parsed from the gson output, separately
        // from the params map.
        val jsonOfCounterDto = gson.toJson(vlCounterWrapper)

        // fetchResult unwraps the BaseResponse, then each item becomes an entity, collected into
        // the mutable list the CounterApi signature asks for.
        return counterCorrectionService.getCrmCheckCorrRequest(
            session = session,
            idService = idService,
            vlCounter = JSONObject(jsonOfCounterDto),
            map = bodyOfParams,
            apiVersion = apiVersionProvider.apiVersion,
        ).compose(BaseResponse.fetchResult()).map { it.map { response -> response.toEntity() }.toMutableList() }
    }

    /**
     * Passing null clears the meter, after which correction requests fall back to T1 only and an
     * empty counter list.
     */
    override fun setCurrentCounter(counter: MesCounter?) {
        this.counter = counter
    }

    override fun getCurrentCounter(): MesCounter? = counter



    companion object
}
