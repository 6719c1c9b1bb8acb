/*
 * Extends RouteBuilder with a road type and seven category ratings plus an overall rating, all
 * starting at 0. They are exposed as JvmFields, so Java callers see them as plain fields.
 */
package com.selrarel.bestbikingroads.route

import com.selrarel.bestbikingroads.api.model.RoadType

class RoadBuilder : RouteBuilder() {

    @JvmField var roadType: RoadType? = null

    @JvmField var ratingScenery: Int = 0
    @JvmField var ratingCorners: Int = 0
    @JvmField var ratingVisibility: Int = 0
    @JvmField var ratingHazards: Int = 0
    @JvmField var ratingSurface: Int = 0
    @JvmField var ratingStraights: Int = 0
    @JvmField var ratingPolice: Int = 0

    @JvmField var ratingOverall: Int = 0
}
