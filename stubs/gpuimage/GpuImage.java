// Stand-in for GPUImage 2.1.0's GPUImage engine (jp.co.cyberagent.android.gpuimage.GPUImage): OpenGL ES
// does not run under Robolectric, so no filter is rendered; getBitmapWithFilterApplied returns a plain
// copy of the input bitmap. The filters themselves are GPUImage's real filter classes.
package gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuImage {
    public final GpuRenderer renderer = new GpuRenderer();
    public GPUImageFilter filter;
    public int scaleType;

    public GpuImage(Context context) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
