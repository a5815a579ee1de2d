/*
 * Answers SupportInfo queries for support contact details and for password and fingerprint
 * messages by reading string resources from the given Context. Each call reads its resource anew
 * through ResourceUtils; nothing is cached here, so the returned text is whatever the Context
 * resolves at call time.
 */
package app.context

import android.content.Context
import app.client.core.R
import app.remote.config.SupportInfo
import app.client.core.common.util.ResourceUtils

/**
 * The Context is kept for the object's lifetime and used for every lookup below.
 */
internal class LocalizedStringsProvider(private val context: Context) : SupportInfo {
    override fun getSupportName(): String = ResourceUtils.getString(context, R.string.support_name)
    override fun getSupportPhone(): String = ResourceUtils.getString(context, R.string.support_phone)
    override fun getSupportEmail(): String = ResourceUtils.getString(context, R.string.support_email)
    override fun getSupportAddress(): String = ResourceUtils.getString(context, R.string.support_address)
    override fun getSupportHours(): String = ResourceUtils.getString(context, R.string.support_hours)
    override fun getInvalidPassword(): String = ResourceUtils.getString(context, R.string.profile_invalid_password)
    /**
     * The text comes from the profile_old_password_empty resource.
     */
    override fun getWrongOldPasswordMessage(): String = ResourceUtils.getString(context, R.string.profile_old_password_empty)
    override fun getNewPasswordEqualOldMessage(): String = ResourceUtils.getString(context, R.string.profile_new_password_equal_old)
    /**
     * The text comes from the set_passwords_dont_match resource.
     */
    override fun getDifferentConfirmPasswordMessage(): String = ResourceUtils.getString(context, R.string.set_passwords_dont_match)
    override fun getUnavailableFingerprintMessage(): String = ResourceUtils.getString(context, R.string.profile_fingerprint_unavailable)
}
