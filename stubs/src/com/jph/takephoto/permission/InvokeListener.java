// Replacement for TakePhoto (takephoto_library, not served by any registry here): asked before each call on the TakePhoto proxy whether it may go ahead.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
