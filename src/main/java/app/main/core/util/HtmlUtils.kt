package app.main.core.util

/**
 * Escaped \r\n is replaced before \n. The other order would leave a literal backslash-r.
 */
object HtmlUtils {

    /**
     * The server's HTML as text to parse: null becomes empty, and the escaped quotes and line
     * breaks it sends inside the text become real ones.
     */
    fun normalize(html: String?): String = html.orEmpty()
        .replace("\\\"", "\"")
        .replace("\\r\\n", "\n")
        .replace("\\n", "\n")
}
