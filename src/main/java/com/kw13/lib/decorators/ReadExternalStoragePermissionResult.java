/*
 * Handles the answer to the runtime request for reading external storage. It walks the returned
 * permission and result arrays side by side, and shows a short toast when that permission was not
 * granted.
 */
package com.kw13.lib.decorators;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.kw13.lib.KwLibConstants;
import com.kw13.lib.decorator.Decorator;

public class ReadExternalStoragePermissionResult extends Decorator{
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled here; any other code goes to the base decorator.
        if (requestCode == KwLibConstants.RequestCode.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            boolean granted = false;
            // Both arrays are read at the same index, so they must have the same length. An empty
            // result, for example from a cancelled request, leaves granted false and shows the
            // toast.
            for (int i = 0, n = permissions.length; i < n; ++i) {
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                        break;
                    }
                }
            }

            if (!granted) {
                Toast.makeText(getDecorated(), "Some Permission is Denied", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
