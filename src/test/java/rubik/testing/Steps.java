/*
 * Reproduces outside actions: a real login request whose result is saved the way the login screen
 * saves it, and permission answers fed through the activity-result path.
 */
package rubik.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikuser.utils.UserUtils;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What a user or Android does between the app's steps. */
public class Steps {

    /** Logs in at the API stand-in and stores the user as the login screen does; gives the token. */
    public static String login(Activity activity, String phone, String password) throws Exception {
        // A one-element array lets the success lambda hand the result back, because a lambda
        // cannot assign a local variable.
        final Object[] user = new Object[1];
        new RequestBuilder(activity).api("Z012001").param("phone", phone).param("password", password)
                .setOnSuccessListener(result -> user[0] = result).request();
        // The listener runs on the main looper after the background request ends, so Await idles
        // until it has run.
        Await.until(() -> user[0] != null);
        String token = ((JSONObject) user[0]).getString("token");
        // Only the phone and token are stored; the other fields stay empty.
        UserUtils.saveUser(activity, "", "", phone, "", token);
        return token;
    }

    /** Android's answer to the last permission request, as the system delivers it. */
    public static void answerPermission(Activity activity, String permission, int result) {
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Must follow a permission request, because the request code is taken from the last one;
        // each call answers a single permission.
        ReflectionHelpers.callInstanceMethod(activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, shadowOf(activity).getLastRequestedPermission().requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "test"));
    }
}
