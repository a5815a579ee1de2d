package app.pipeline

/**
 * The sending side of a pipeline of plain signals.
 */
interface PipelineEventSender {
    /**
     * Unit carries no data: only the fact of the signal counts.
     */
    fun sendEvent(event: Unit)
}
