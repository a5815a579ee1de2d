// Stand-in for input-mask-android (com.redmadrobot.inputmask), not served by Maven Central: only the members this app calls.
package com.redmadrobot.inputmask.model

/** A text with the caret position in it. */
class CaretString(val string: String, val caretPosition: Int)
