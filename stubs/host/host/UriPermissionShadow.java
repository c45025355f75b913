// Host stand-in: Context.checkUriPermission answers as the system does for MediaStore items, which
// the app holds no uri grant on: denied (Robolectric's activity manager grants everything).
// Registered in src/test/resources/robolectric.properties.
package host;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl")
public class UriPermissionShadow extends ShadowContextImpl {
    @Implementation
    protected int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return MediaStore.AUTHORITY.equals(uri.getAuthority())
                ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
    }
}
