/*
 * Keeps a SurfaceTexture, its texture id and transform matrix, and sets frameAvailable when a new
 * frame arrives; nothing here clears it.
 */
package vr.render;

import android.graphics.SurfaceTexture;

public final class SurfaceTextureHolder implements SurfaceTexture.OnFrameAvailableListener {
    public SurfaceTexture surfaceTexture;
    public int textureId;
    public boolean frameAvailable;
    public float[] transformMatrix;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.frameAvailable = true;
    }
}
