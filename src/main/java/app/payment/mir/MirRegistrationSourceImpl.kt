/*
 * Builds registration parameters from UI element metadata. The pair's first value picks the parent
 * whose children are fetched, and the second value selects the one child whose contents become a
 * single parameter set.
 */
package app.payment.mir

import io.reactivex.Single

import app.question.validation.ElementApi

import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class MirRegistrationSourceImpl constructor(
    val uiMetadataRepo: ElementApi
) : MirRegistrationSource {

    override fun getRegistrationParams(params: Pair<Int, Int>): Single<List<MirRegistrationParams>> =
        uiMetadataRepo
            .getChildElements(params.first)
            .map { toRegistrationParams(params, it) }

    private fun toRegistrationParams(params: Pair<Int, Int>, list: List<Element>): List<MirRegistrationParams> {
        // A missing child gives an empty list, not an error.
        val element = list.firstOrNull { it.kdElement == params.second }
            ?: return emptyList()

        val contents = element.content ?: return emptyList()

        // Exactly three content entries are required; two or four, for example, yield an empty
        // list.
        if (contents.size != 3) return emptyList()

        val titleContent = contents.firstOrNull { it.nnOrder == 0 }
        val subtitleContent = contents.firstOrNull { it.nnOrder == 1 }
        // Orders 0, 1 and 3 are read, and an absent order leaves its fields as empty strings.
        val detailsContent = contents.firstOrNull { it.nnOrder == 3 }

        val param = MirRegistrationParams(
            isVisible = element.isPrVisible,
            title = titleContent?.vlContent.orEmpty(),
            content = subtitleContent?.vlContent.orEmpty(),
            detailsTitle = detailsContent?.vlContent.orEmpty(),
            url = titleContent?.nmLink.orEmpty(),
            detailsUrl = detailsContent?.nmLink.orEmpty()
        )

        return listOf(param)
    }
}
