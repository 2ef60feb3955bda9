/*
 * Holds every province, city and zone in flat lists and filters them on demand. Cities link to a
 * province through pid, and zones link to a city through cid.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone

/**
 * 全部省、市、区; 市以 pid 关联省, 区以 cid 关联市
 */
class AddressAll {
    var provinces: List<Province> = emptyList()
    var cities: List<City>? = null
    var zones: List<Zone>? = null

    val safeProvince: List<Province>
        get() = provinces ?: emptyList()

    /**
     * Scans the whole city list on each call; returns an empty list when cities is null or no pid
     * matches.
     */
    fun getSafeCity(provinceId: Int): List<City> = cities?.filter { it.pid == provinceId } ?: emptyList()

    /**
     * Same linear filter for zones by cid, with an empty list for a null list or no match.
     */
    fun getSafeZones(cityId: Int): List<Zone> = zones?.filter { it.cid == cityId } ?: emptyList()
}
