package documents

/** A document of the terms the user accepts: its title and where it is read. */
data class DocumentLink(val title: String, val url: String)
