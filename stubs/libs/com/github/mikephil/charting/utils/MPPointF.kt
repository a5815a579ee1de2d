// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by Maven Central: only the members this app calls.
package com.github.mikephil.charting.utils

/** A point; as a label's anchor, the fraction of the label's width and height that sits at x, y. */
class MPPointF(@JvmField var x: Float, @JvmField var y: Float)
