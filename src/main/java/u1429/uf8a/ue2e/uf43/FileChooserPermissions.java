package u1429.uf8a.ue2e.uf43;

import android.Manifest;

/** The permissions a web page's file chooser needs before the system picker is opened. */
public final class FileChooserPermissions {
    public static final String[] FILE_CHOOSER_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private FileChooserPermissions() {
    }
}
