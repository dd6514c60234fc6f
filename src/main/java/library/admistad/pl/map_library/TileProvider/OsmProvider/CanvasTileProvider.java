/*
 * Builds each map tile by stitching together the four tiles one zoom level deeper, taken from a
 * wrapped TileProvider, into one square bitmap, and returns it as PNG bytes. getTile takes the
 * calling thread's reusable bitmap from BitMapThreadLocal. onDraw fetches the four children and
 * draws each into its quadrant, and bitmapToByteArray encodes the result. Each thread keeps one
 * TILE_SIZE by TILE_SIZE ARGB bitmap, created on first use.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;

public class CanvasTileProvider implements TileProvider {
    private final TileProvider mTileProvider;

    /**
     * Side of the output tile in pixels; the quadrant offset is half of it, so 512 places children
     * at 0 or 256.
     */
    private int TILE_SIZE = 512;

    Paint paint = new Paint();


    private BitMapThreadLocal tlBitmap;

    public CanvasTileProvider(TileProvider tileProvider) {
        mTileProvider = tileProvider;
        tlBitmap = new BitMapThreadLocal();
    }

    public CanvasTileProvider(TileProvider tileProvider, int tileSize) {
        mTileProvider = tileProvider;
        tlBitmap = new BitMapThreadLocal();
        // tlBitmap is built before this assignment, but initialValue reads TILE_SIZE only on the
        // first get, so the bitmaps still take this size.
        TILE_SIZE = tileSize;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {

        Bitmap bitMap = getNewBitmap();
        Canvas canvas = new Canvas(bitMap);

        onDraw(canvas, zoom, x, y );

        byte[] data = bitmapToByteArray( bitMap);

        return new Tile(TILE_SIZE, TILE_SIZE, data);

    }

    private void onDraw(Canvas canvas, int zoom, int x, int y) {

        // Tile (x, y) at zoom z covers tiles 2x..2x+1 by 2y..2y+1 at z+1; for (3, 5) that is x 6
        // or 7 and y 10 or 11.
        int x1 = (int) (x*2);
        int x2 = (int) (x*2 + 1);
        int y1 = (int) (y*2);
        int y2 = (int) (y*2 + 1);

        Tile tile1 = mTileProvider.getTile( x1, y1, zoom + 1);
        Tile tile2 = mTileProvider.getTile( x1, y2, zoom + 1);
        Tile tile3 = mTileProvider.getTile( x2, y1, zoom + 1);
        Tile tile4 = mTileProvider.getTile( x2, y2, zoom + 1);


        // A null or NO_TILE child is skipped, which leaves its quadrant transparent.
        if ( tile1 != null && tile1 != TileProvider.NO_TILE) {
            Bitmap bitmap = BitmapFactory.decodeByteArray( tile1.data, 0, tile1.data.length);
            canvas.drawBitmap( bitmap, 0, 0, paint);
        }

        if ( tile2 != null && tile2 != TileProvider.NO_TILE) {
            Bitmap bitmap = BitmapFactory.decodeByteArray( tile2.data, 0, tile2.data.length);
            // tile2 has the larger y, so it goes in the lower-left quadrant; tile3 goes
            // upper-right and tile4 lower-right.
            canvas.drawBitmap( bitmap, 0, (int) (TILE_SIZE/2d), paint);
        }

        if ( tile3 != null && tile3 != TileProvider.NO_TILE) {
            Bitmap bitmap = BitmapFactory.decodeByteArray( tile3.data, 0, tile3.data.length);
            canvas.drawBitmap( bitmap, (int) (TILE_SIZE/2d), 0, paint);
        }

        if ( tile4 != null && tile4 != TileProvider.NO_TILE) {
            Bitmap bitmap = BitmapFactory.decodeByteArray( tile4.data, 0, tile4.data.length);
            canvas.drawBitmap( bitmap, (int) (TILE_SIZE/2d), (int) (TILE_SIZE/2d), paint);
        }

    }

    class BitMapThreadLocal extends ThreadLocal<Bitmap> {
        @Override protected Bitmap initialValue() {
            return Bitmap.createBitmap( TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
        }
    }

    private Bitmap getNewBitmap() {
        Bitmap bitmap = tlBitmap.get();
        // The bitmap is reused on this thread, so clearing it to 0 makes every pixel transparent
        // and removes the previous tile.
        bitmap.eraseColor(0);

        return bitmap;
    }

    private static byte[] bitmapToByteArray( Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }


    public void recycle() {
        tlBitmap = null;
    }

}
