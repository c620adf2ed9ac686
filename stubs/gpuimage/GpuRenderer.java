// Stand-in for GPUImage 2.1.0's GL renderer (GPUImageRenderer): no GL thread, so runOnDraw runs the
// task at once; it keeps the scale type and the filter that SetFilterRunnable sets.
package gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuRenderer {
    public GPUImageFilter filter;
    public int scaleType;

    public void runOnDraw(Runnable runnable) {
        runnable.run();
    }
}
