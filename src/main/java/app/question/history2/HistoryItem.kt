package app.question.history2

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.DocFile
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlMessage
import java.util.Date

/** A row of a question's conversation: the question, the messages and answers, their files. */
sealed class HistoryItem

/** The question as it was asked, with the documents attached to it. */
class QuestionItem(val date: Date, val text: String?, val docs: List<Doc>?) : HistoryItem()

/** The provider's answer. */
class AnswerItem(val date: Date, val text: String?, val docs: List<Doc>?) : HistoryItem()

/** A message of the conversation, with its author's contact and files. */
class MessageItem(val message: VlMessage) : HistoryItem()

/** A file row of the conversation. */
object FileItem : HistoryItem()

/** A file the user asked to download: the document it belongs to and the file itself. */
class DownloadDoc(val doc: Doc, val docFile: DocFile)
