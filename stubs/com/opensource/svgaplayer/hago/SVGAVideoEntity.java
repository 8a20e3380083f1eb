// Stand-in for the app's SVGA player fork (com.opensource.svgaplayer.hago, served by no registry): SVGAVideoEntity.
package com.opensource.svgaplayer.hago;

/** A loaded SVGA animation: where it came from, how many frames, at what rate. */
public class SVGAVideoEntity {
    private final String source;
    private final int frames;
    private final int fps;

    public SVGAVideoEntity(String source, int frames, int fps) {
        this.source = source;
        this.frames = Math.max(1, frames);
        this.fps = Math.max(1, fps);
    }

    public String getSource() {
        return source;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
