package app.core

import io.reactivex.Single

/**
 * A value that may be absent, usable where Rx does not allow nulls.
 */
class Optional<T>(val value: T?, val error: Throwable? = null) {

    /** The value, under the name some callers read it by. */
    val data: T? get() = value

    /**
     * Same test as isPresent; both ignore error.
     */
    fun isNotEmpty(): Boolean = value != null

    fun get(): T? = value

    /** The value, or [default] when it is absent. */
    fun get(default: T): T = value ?: default

    fun isPresent(): Boolean = value != null

    fun isEmpty(): Boolean = value == null

    fun toNullable(): T? = value

    fun orNull(): T? = value

    /**
     * Two empty Optionals with different errors are not equal. hashCode leaves error out, which
     * equals still allows.
     */
    override fun equals(other: Any?): Boolean = other is Optional<*> && other.value == value && other.error == error

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Optional($value)"

    companion object {
        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)

        @JvmStatic
        fun <T> of(value: T?): Optional<T> = Optional(value)
    }
}

/**
 * Null gives an empty Optional with no error.
 */
fun <T> T?.toOptional(): Optional<T> = Optional(this)

/**
 * Wraps the result; with [errorAsEmpty] a failure becomes an empty Optional that keeps the error
 * instead of failing.
 */
fun <T> Single<T>.toOptional(errorAsEmpty: Boolean): Single<Optional<T>> =
    map { Optional(it) }.let { single ->
        if (errorAsEmpty) single.onErrorReturn { Optional(null, it) } else single
    }
