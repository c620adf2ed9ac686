// Stand-in for GPUImage 2.1.0's renderer task that installs a filter (GPUImageRenderer.setFilter).
package gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class SetFilterRunnable implements Runnable {
    public final GpuRenderer renderer;
    public final GPUImageFilter filter;

    public SetFilterRunnable(GpuRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
