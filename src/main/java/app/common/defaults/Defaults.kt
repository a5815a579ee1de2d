package app.common.defaults

/**
 * Значения по умолчанию.
 */
interface Defaults {

    /**
     * The named companion lets extension helpers attach as Defaults.Helper.
     */
    companion object Helper
}
