// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.data

/** One bar: its position on the x axis and its value. */
class BarEntry(var x: Float, val y: Float)
