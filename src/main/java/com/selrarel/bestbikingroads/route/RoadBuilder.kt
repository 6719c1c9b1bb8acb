package com.selrarel.bestbikingroads.route

import com.selrarel.bestbikingroads.api.model.RoadType

class RoadBuilder : RouteBuilder() {

    var roadType: RoadType? = null

    var ratingScenery: Int = 0
    var ratingCorners: Int = 0
    var ratingVisibility: Int = 0
    var ratingHazards: Int = 0
    var ratingSurface: Int = 0
    var ratingStraights: Int = 0
    var ratingPolice: Int = 0

    var ratingOverall: Int = 0
}
