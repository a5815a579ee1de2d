package ru.valledex.lkkcomu.domain.entity.office

class Location(@JvmField val lat: Double, @JvmField val lon: Double) {

    // Distance in kilometres by the spherical law of cosines; coordinates are converted from degrees to radians
    fun calculateDistraction(location: Location): Double {
        // Degrees per radian, as a Float, so conversions carry single-precision error.
        val degreesInRadian = 57.29578f
        val lt = lat / degreesInRadian
        val ln = lon / degreesInRadian
        val lt1 = location.lat / degreesInRadian
        val ln1 = location.lon / degreesInRadian
        // 6366 * 1000 then / 1000 cancel, leaving kilometres on a 6366 km sphere; acos yields NaN
        // if rounding pushes the sum past 1.
        return (6366 * 1000 * Math.acos(Math.cos(lt) * Math.cos(ln) * Math.cos(lt1) * Math.cos(ln1) + Math.cos(lt) * Math.sin(ln) * Math.cos(lt1) * Math.sin(ln1) + Math.sin(lt) * Math.sin(lt1)) / 1000)
    }
}
