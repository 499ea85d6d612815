// Stand-in for CameraView (com.otaliastudios.cameraview; its served AAR needs Google Play services tasks): the white
// balance setting, with the one value the project uses.
package com.otaliastudios.cameraview.controls;

public enum WhiteBalance {
    AUTO
}
