package domain

/**
 * The page where a complaint is filed (CrmGetComplaintFrame): result code, message and link.
 */
data class ComplaintFrame(
    val kdResult: Int,
    val nmResult: String,
    val nmLink: String
)
