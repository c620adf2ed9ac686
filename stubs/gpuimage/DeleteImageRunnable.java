// Stand-in for GPUImage 2.1.0's renderer task that drops the current image (GPUImageRenderer.deleteImage):
// the stand-in renderer holds no image, so there is nothing to drop.
package gpuimage;

public class DeleteImageRunnable implements Runnable {
    public final GpuRenderer renderer;

    public DeleteImageRunnable(GpuRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
    }
}
