// Stand-in of play-services-maps' TileOverlay: keeps the tiles that the stand-in GoogleMap asked its
// provider for, by "z/x/y" (null where the provider gave none).
package com.google.android.gms.maps.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TileOverlay {
    private final TileProvider provider;
    private final List<TileOverlay> owner;
    public final Map<String, Tile> loadedTiles = new LinkedHashMap<>();

    public TileOverlay(TileProvider provider, List<TileOverlay> owner) {
        this.provider = provider;
        this.owner = owner;
    }

    public void load(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        if (!loadedTiles.containsKey(key)) loadedTiles.put(key, provider.getTile(x, y, zoom));
    }

    public void clearTileCache() { loadedTiles.clear(); }

    public void remove() { owner.remove(this); }
}
