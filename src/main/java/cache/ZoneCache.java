package cache;

import android.graphics.Rect;
import android.util.Pair;

import org.java.jniwrapper.pojo.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Zone state of the frame on screen: its transparent zones in bitmap pixels, their rectangles in
 * view pixels, the frame's original size and its zoom.
 */
public final class ZoneCache {
    public static List<Zone> transparentZones;
    public static ArrayList<Rect> zoneRects;
    public static Pair<Integer, Integer> frameSize;
    public static float zoom = 1f;
}
