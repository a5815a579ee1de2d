package ru.valledex.lkkcomu.utils.extensions

import android.graphics.BitmapFactory
import android.widget.ImageView

/** Shows the picture given as the bytes of an image file (PNG, JPEG); bytes that are no image leave the view as it was. */
fun ImageView.setImage(bytes: ByteArray) {
    // decodeByteArray gives null for bytes it cannot decode, so the view is then left untouched.
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let(::setImageBitmap)
}
