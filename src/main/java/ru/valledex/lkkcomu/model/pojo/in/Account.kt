/*
 * Account holds one account record. Gson fills the annotated fields from the JSON keys named in
 * @SerializedName, while balance, notifications and the per-provider balance details have no JSON
 * mapping and are set separately. Two accounts count as the same when their account number and
 * idService match. writeToParcel and CREATOR must write and read fields in the same order, and
 * nullable values use an int presence flag. getDtPeriod uses kdProvider to pick which provider's
 * details supplies the period date.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.utils.DateFormatter

import ru.valledex.lkkcomu.domain.interactor.account.balance.BalanceDetailsTmk
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

import java.util.Date

/**
 * The data modifier still generates copy, componentN and toString, but equals and hashCode below
 * replace the generated versions.
 */
data class Account(
  @Expose
  @SerializedName("nn_ls")
  var accountNumber: String? = null,

  @Expose
  @SerializedName("nm_ls_group")
  var nmLsGroup: String? = null,

  @Expose
  @SerializedName("kd_service_type")
  var kdServiceType: Int? = null,

  @Expose
  @SerializedName("nm_type")
  var nmAccountType: String? = null,

  @Expose
  @SerializedName("nm_provider")
  var nmProvider: String? = null,

  @Expose
  @SerializedName("kd_provider")
  var kdProvider: Int = 0,

  @Expose
  @SerializedName("kd_status")
  var kd_status: String? = null,

  @Expose
  @SerializedName("id_service")
  var idService: Int = 0,

  @Expose
  @SerializedName("nm_ls_group_full")
  var accountAddress: String? = null,

  @Expose
  @SerializedName("nm_lock_msg")
  var nmLockMsg: String? = null,

  @Expose
  @SerializedName("vl_provider")
  var vlProvider: String? = null,

  var balance: Float = 0.0F,
  var notificationsUnreadCount: Int = 0,
  var notifications: List<Notification>? = null,
  var detailsMoe: BalanceDetailsMoe? = null, // holds details for MOE
  var detailsMes: BalanceDetailsMes? = null, // holds details for MES
  var detailsTko: BalanceDetailsTko? = null, // holds details for TKO
  val detailsTmk: BalanceDetailsTmk? = null,
  val detailsError: Throwable? = null,
  var notificationsHeader: NotificationsHeader? = null,
  var balanceFormat: String? = null
) : Parcelable {

  /**
   * The raw string holds two backslashes, which as a regex matches one literal backslash, so every
   * backslash is removed; for example a\b becomes ab, and a null vlProvider gives an empty string.
   */
  fun getVlProviderCleared(): String {
    var data = vlProvider.orEmpty()
    // strip backslashes
    data = data.replace("""\\""".toRegex(), "")
    return data
  }

  /**
   * Never returns null; a missing vlProvider becomes an empty string.
   */
  fun getVlProviderSafe(): String {
    return vlProvider.orEmpty()
  }

  /**
   * For MES, MOE and TKO this returns null when that provider's details object is missing. Any
   * other code, including PROVIDER_TMK (3), falls to the else branch and returns today's date
   * formatted by DateFormatter.
   */
  fun getDtPeriod(): String? {
    when (kdProvider) {
      PROVIDER_MES -> return detailsMes?.dtBalance
      PROVIDER_MOE -> return detailsMoe?.dtPeriodBalance
      PROVIDER_TKO -> return detailsTko?.dtPeriodBalance
      else -> return DateFormatter.formatLocal(DateFormatter.fromDate(Date()))
    }
  }

  /**
   * Only accountNumber and idService are compared, and a null number equals only another null.
   * Accounts "123"/5 with different balances are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other === null || javaClass != other.javaClass) return false
    val obj: Account = other as Account
    if (accountNumber != null) {
      if (accountNumber != obj.accountNumber) return false
    } else if (obj.accountNumber != null) {
      return false
    }
    return idService == obj.idService
  }

  /**
   * Uses the same two fields as equals, so equal accounts hash alike; for example a null number
   * with idService 7 gives 31 * 0 + 7 = 7.
   */
  override fun hashCode(): Int {
    val result = if (accountNumber != null) accountNumber.hashCode() else 0
    return 31 * result + idService
  }

  /**
   * True only when kd_status is exactly the string "2"; null or any other value gives false.
   */
  val isAccountRemoved: Boolean
    get() = kd_status == "2"

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Every write here must match the order of reads in CREATOR.createFromParcel, or later fields
   * are read from the wrong offsets.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.accountNumber)
    dest.writeString(this.nmLsGroup)
    // A 0/1 flag goes before the value, so a null kdServiceType can be told apart from 0.
    if (this.kdServiceType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(this.kdServiceType!!)
    }
    dest.writeString(this.nmAccountType)
    dest.writeString(this.nmProvider)
    dest.writeInt(this.kdProvider)
    dest.writeString(this.kd_status)
    dest.writeInt(this.idService)
    dest.writeString(this.accountAddress)
    dest.writeString(this.nmLockMsg)
    dest.writeString(this.vlProvider)
    dest.writeFloat(this.balance)
    dest.writeInt(this.notificationsUnreadCount)
    // A null list writes a single 0. An empty list writes 1 and then size 0, so it comes back
    // empty rather than null.
    if (this.notifications == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(this.notifications!!.size)
      for (notification in this.notifications!!) {
        dest.writeSerializable(notification)
      }
    }
    // writeSerializable accepts null, so these fields need no presence flag.
    dest.writeSerializable(this.detailsMoe)
    dest.writeSerializable(this.detailsMes)
    dest.writeSerializable(this.detailsTko)
    if (this.detailsTmk == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // detailsTmk is written as a Parcelable in place and read back through
      // BalanceDetailsTmk.CREATOR.
      this.detailsTmk.writeToParcel(dest, flags)
    }
    dest.writeSerializable(this.detailsError)
    dest.writeSerializable(this.notificationsHeader)
    dest.writeString(this.balanceFormat)
  }

  @Retention(AnnotationRetention.SOURCE)
  annotation class ProviderType

  companion object {

    /**
     * These codes are compared against kdProvider. The _STR constants hold the same codes as
     * strings.
     */
    const val PROVIDER_MES: Int = 1
    const val PROVIDER_MES_STR = "1"

    const val PROVIDER_MOE: Int = 2
    const val PROVIDER_TMK: Int = 3
    const val PROVIDER_TMK_STR = "3"

    const val PROVIDER_TRTC: Int = 4
    const val PROVIDER_TRTC_STRING = "4"

    const val PROVIDER_UFA: Int = 5
    const val PROVIDER_UFA_STR = "5"

    const val PROVIDER_TKO: Int = 6

    const val PROVIDER_VLG: Int = 7
    const val PROVIDER_VLG_STR = "7"
    const val PROVIDER_ALT: Int = 10
    const val PROVIDER_ALT_STR = "10"
    const val PROVIDER_VLD: Int = 12
    const val PROVIDER_VLD_STR = "12"
    const val PROVIDER_SAR: Int = 13
    const val PROVIDER_SAR_STR = "13"
    const val PROVIDER_RTR: Int = 14
    const val PROVIDER_RTR_STR = "14"

    @JvmField
    val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
      override fun createFromParcel(`in`: Parcel): Account {
        val accountNumber: String? = `in`.readString()
        val nmLsGroup: String? = `in`.readString()
        // The second readInt runs only when the flag is nonzero, which mirrors the optional write.
        val kdServiceType: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
        val nmAccountType: String? = `in`.readString()
        val nmProvider: String? = `in`.readString()
        val kdProvider = `in`.readInt()
        val kd_status: String? = `in`.readString()
        val idService = `in`.readInt()
        val accountAddress: String? = `in`.readString()
        val nmLockMsg: String? = `in`.readString()
        val vlProvider: String? = `in`.readString()
        val balance = `in`.readFloat()
        val notificationsUnreadCount = `in`.readInt()
        // Flag 0 gives null. Otherwise the size is read, and then that many serialized
        // notifications.
        val notifications: MutableList<Notification>? = if (`in`.readInt() == 0) null else {
          val size = `in`.readInt()
          val list = ArrayList<Notification>(size)
          for (i in 0 until size) {
            list.add(`in`.readSerializable() as Notification)
          }
          list
        }
        // The nullable casts let a null written by writeSerializable come back as null.
        val detailsMoe: BalanceDetailsMoe? = `in`.readSerializable() as BalanceDetailsMoe?
        val detailsMes: BalanceDetailsMes? = `in`.readSerializable() as BalanceDetailsMes?
        val detailsTko: BalanceDetailsTko? = `in`.readSerializable() as BalanceDetailsTko?
        val detailsTmk: BalanceDetailsTmk? =
          if (`in`.readInt() == 0) null else BalanceDetailsTmk.CREATOR.createFromParcel(`in`)
        val detailsError = `in`.readSerializable() as Throwable?
        val notificationsHeader =
          `in`.readSerializable() as NotificationsHeader?
        val balanceFormat: String? = `in`.readString()

        // Arguments are positional and follow the primary constructor's order.
        return Account(
          accountNumber,
          nmLsGroup,
          kdServiceType,
          nmAccountType,
          nmProvider,
          kdProvider,
          kd_status,
          idService,
          accountAddress,
          nmLockMsg,
          vlProvider,
          balance,
          notificationsUnreadCount,
          notifications,
          detailsMoe,
          detailsMes,
          detailsTko,
          detailsTmk,
          detailsError,
          notificationsHeader,
          balanceFormat
        )
      }

      override fun newArray(size: Int): Array<Account?> {
        return arrayOfNulls(size)
      }
    }
  }
}
