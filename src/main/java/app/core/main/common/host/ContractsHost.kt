package app.core.main.common.host

/**
 * An activity that shows contracts and reloads them when one is added.
 */
interface ContractsHost {
    /**
     * No contract is passed; the host reloads its contracts itself.
     */
    fun onContractAdded()
}
