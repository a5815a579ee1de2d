package app.widget.password

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import ru.valledex.lkkcomu.R

/**
 * Shows next to a new password how strong it is (weak, medium, strong by length and kinds of
 * characters); a tap on the sign shows the password rules of the [tip].
 */
class PasswordStrengthHelper(private val input: EditText, private val icon: ImageView) {

    fun bind(tip: String) {
        // Hidden until the first change. An empty field keeps it hidden.
        icon.visibility = View.GONE
        icon.setOnClickListener {
            // With an empty tip the tap does nothing.
            if (tip.isNotEmpty()) Toast.makeText(icon.context, tip, Toast.LENGTH_LONG).show()
        }
        input.addTextChangedListener(object : TextWatcher {
            // Runs after every change, including text set in code.
            override fun afterTextChanged(s: Editable?) = show(strength(s?.toString().orEmpty()))
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun show(strength: Int) {
        icon.visibility = if (strength == 0) View.GONE else View.VISIBLE
        icon.setImageResource(
            when (strength) {
                1 -> R.drawable.ic_password_weak
                2 -> R.drawable.ic_password_medium
                else -> R.drawable.ic_password_strong
            }
        )
    }

    /** 0 for an empty password, then 1 (weak) to 3 (strong). */
    private fun strength(password: String): Int {
        if (password.isEmpty()) return 0
        // Four kinds: digits, lower case, upper case, and everything else such as spaces or
        // punctuation.
        val kinds = listOf<(Char) -> Boolean>(Char::isDigit, Char::isLowerCase, Char::isUpperCase, { c -> !c.isLetterOrDigit() })
            .count { kind -> password.any(kind) }
        return when {
            // "abc12345" has 2 kinds and length 8, so it is medium. "Abc1234!" has 4 kinds, so it
            // is strong.
            password.length >= 8 && kinds >= 3 -> 3
            password.length >= 6 && kinds >= 2 -> 2
            else -> 1
        }
    }
}
