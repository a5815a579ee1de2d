/*
 * Realm object holding a JSON string and a timestamp.
 */
package ru.valledex.lkkcomu.data.storage.models

import io.realm.kotlin.types.RealmObject

class LsRegistrationElementCached(): RealmObject {

    /**
     * No primary key here, so several records may share one date.
     */
    var date : Long = 0

    var json : String = ""

    constructor(date: Long, json: String ) : this() {
        this.date = date
        this.json = json
    }
}
