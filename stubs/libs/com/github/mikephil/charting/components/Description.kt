// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.components

/** A text in the chart's bottom right corner; empty text draws nothing. */
class Description : ComponentBase() {
    /**
     * Empty by default here, unlike MPAndroidChart's placeholder text.
     */
    var text = ""
}
