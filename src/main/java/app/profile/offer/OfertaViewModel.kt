/*
 * Loads two catalog sections in parallel and pulls one text value out of each into the two mutable
 * properties. Both lists arrive together as a Pair through OfertaZipper. The values are extracted
 * in doOnSuccess, before ignoreElement turns the result into a bare completion that is passed to
 * resultEvent. Observers of resultEvent should read ofertaMessage and ofertaText rather than
 * expect data in the event.
 */
package app.profile.offer

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import app.remote.api.CatalogApi

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindTo

/**
 * Loading starts in init, so it begins when the view model is constructed; there is no separate
 * load call.
 */
class OfertaViewModel(catalogRepository: CatalogApi, schedulers: SchedulerProvider) : BaseViewModel2() {

    /**
     * Stays an empty string unless section 6 contains an element with kdElement 89 that has at
     * least one content entry.
     */
    var ofertaMessage: String = ""
    /**
     * Stays an empty string unless section 102 contains an element with kdElement 480 that has at
     * least one content entry.
     */
    var ofertaText: String = ""
    /**
     * Carries Unit because ignoreElement drops the zipped lists, so the event only signals
     * completion.
     */
    val resultEvent = EventLiveData<Unit>()

    init {
        // section 6 holds the confirmation message, section 102 the oferta text
        Single.zip(catalogRepository.getCatalogElements(6),
                catalogRepository.getCatalogElements(102),
                OfertaZipper)
                .observeOn(schedulers.ioScheduler)
                .subscribeOn(schedulers.ioScheduler)
                .doOnSuccess { zipped ->
                    zipped.component1().firstOrNull { it.kdElement == 89 }?.content?.firstOrNull()?.vlContent?.let {
                        // Written from doOnSuccess, which runs on the io scheduler because of
                        // observeOn, so the property changes off the main thread.
                        ofertaMessage = it
                    }

                    // Takes the first matching element and then its first content entry; if any
                    // link in the chain is null, the property keeps its previous value.
                    zipped.component2().firstOrNull { it.kdElement == 480 }?.content?.firstOrNull()?.vlContent?.let {
                        ofertaText = it
                    }
                }
                .ignoreElement()
                .bindTo(resultEvent)
    }

    /**
     * Single.zip waits for both requests and fails if either one fails, in which case doOnSuccess
     * never runs; component1 is the section 6 list and component2 the section 102 list.
     */
    companion object OfertaZipper : BiFunction<List<Element>, List<Element>, Pair<List<Element>, List<Element>>> {
        override fun apply(t1: List<Element>, t2: List<Element>): Pair<List<Element>, List<Element>> {
            return Pair(t1, t2)
        }

    }

}
