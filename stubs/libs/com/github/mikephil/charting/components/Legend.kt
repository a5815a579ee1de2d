// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.components

/** The row below the chart with one colour square and label per labelled data set. */
class Legend : ComponentBase()
