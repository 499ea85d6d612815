// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// the pictures of a passed check, as Base64 text.
package com.syrirex.face;

public class AEFaceBean {
    public String[] images;

    /** Picture index (from 1), or null when there is none. */
    public String getStrImage(int index) {
        return images != null && index >= 1 && index <= images.length ? images[index - 1] : null;
    }
}
