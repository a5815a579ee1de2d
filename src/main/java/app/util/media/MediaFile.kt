package app.util.media

import app.client.core.system.files.PickedFile

/** A file picked for a question: the same thing as [PickedFile]. */
typealias MediaFile = PickedFile
