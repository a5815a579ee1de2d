package ru.valledex.lkkcomu.data.api.model.response.ask_question

/**
 * A file the user attaches to a question: its name and, once uploaded, the id the server gave it
 * (the id CrmDeleteFile takes back).
 */
class DocumentToSend {
    var name: String? = null
    /**
     * A null id means the file has no server id yet.
     */
    var idDocument: String? = null
}
