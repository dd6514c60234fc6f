// Stand-in of the Mapbox gestures library: the detectors handed to the map's gesture listeners.
package com.mapbox.android.gestures

class MoveGestureDetector

class RotateGestureDetector
