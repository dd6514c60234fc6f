// Stand-in of play-services-maps' CameraUpdate: the camera position that it gives for a map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Target {
        CameraPosition positionFor(GoogleMap map);
    }

    final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }
}
