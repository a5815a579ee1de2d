package ru.valledex.lkkcomu.mvp.newpassword

import moxy.MvpView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/** Screen of a new password typed twice, with the password rules the server gives. */
interface NewPasswordView : MvpView {
    /** A null message means the two entries differ. */
    fun showPasswordError(message: String?)
    /**
     * Shown when the repeat entry is empty.
     */
    fun showRepeatPasswordError()
    /**
     * The presenter passes at most one rule.
     */
    fun setPasswordRules(attributes: MutableList<Attribute>)
}
