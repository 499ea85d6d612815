// Stand-in for CameraView (com.otaliastudios.cameraview; its served AAR needs Google Play services tasks): the HDR
// setting, with the one value the project uses.
package com.otaliastudios.cameraview.controls;

public enum Hdr {
    ON
}
