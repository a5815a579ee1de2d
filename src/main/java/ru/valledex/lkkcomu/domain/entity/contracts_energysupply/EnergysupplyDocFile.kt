/*
 * Holds a file's id and name and copies them through an Android Parcel: writeToParcel writes the
 * fields and createFromParcel reads them back in the same order, so both must change together.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_energysupply

import android.os.Parcel
import android.os.Parcelable

data class EnergysupplyDocFile (
  val idFile: Long?,
  val nmFile: String?
): Parcelable {
  companion object CREATOR : Parcelable.Creator<EnergysupplyDocFile> {
    override fun createFromParcel(parcel: Parcel): EnergysupplyDocFile {
      return EnergysupplyDocFile(
        if(parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<EnergysupplyDocFile?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A nullable Long is written as a flag and then the value: an id of 42 writes 1 then 42, and
    // null writes only 0, which the reader turns back into null.
    if(idFile == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(idFile)
    }
    dest.writeString(nmFile)
  }
}
