// Stand-in of the Mapbox Maps SDK's legacy annotation classes, named by the app's type aliases only.
package com.mapbox.mapboxsdk.annotations

class Marker

class Polyline
