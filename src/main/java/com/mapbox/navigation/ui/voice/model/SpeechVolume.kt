/*
 * Holds a speech volume level, rejecting values outside 0.0 through 1.0 inclusive.
 */
package com.mapbox.navigation.ui.voice.model

data class SpeechVolume(
  val level: Float
) {
  init {
    require(level in 0.0..1.0) { "Volume level must be between [0.0..1.0]" }
  }
}
