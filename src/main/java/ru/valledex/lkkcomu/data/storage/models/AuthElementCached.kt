/*
 * Realm object storing a JSON string keyed by a timestamp.
 */
package ru.valledex.lkkcomu.data.storage.models

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class AuthElementCached(): RealmObject {

    /**
     * Primary key, so each date identifies at most one stored record.
     */
    @PrimaryKey
    var date : Long = 0

    var json : String = ""

    constructor(date: Long, json: String ) : this() {
        this.date = date
        this.json = json
    }
}
