// Host stand-in: Context.checkUriPermission answers as the system does for MediaStore items, which
// the app holds no uri grant on: denied (Robolectric's activity manager grants everything), unless
// a test has the system grant one (grant).
// Registered in src/test/resources/robolectric.properties.
package host;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashSet;
import java.util.Set;

@Implements(className = "android.app.ContextImpl")
public class UriPermissionShadow extends ShadowContextImpl {
    /** MediaStore items that the system has given the app write access to; Host.install empties it. */
    static final Set<Uri> grants = new HashSet<>();

    /** The system gives the app write access to a MediaStore item, as after the user approves a write request. */
    public static void grant(Uri uri) {
        grants.add(uri);
    }

    @Implementation
    protected int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return MediaStore.AUTHORITY.equals(uri.getAuthority()) && !grants.contains(uri)
                ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
    }
}
