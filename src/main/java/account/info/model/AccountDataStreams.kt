package account.info.model

import g.a.b_2
import g.a.l_2

/**
 * Streams for account lists, details and status, plus a refresh trigger returning b_2.
 */
interface AccountDataStreams {

    fun observeAccounts(): l_2<AccountsInfo>

    fun observeDetails(): l_2<AccountDetailsInfo>

    fun observeStatus(): l_2<AccountStatusInfo>

    fun refresh(): b_2

}
