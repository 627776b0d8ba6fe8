/*
 * Sets up a Robolectric device so the channel SDK under test can bind and sign in. install must
 * run before the SDK first binds: it builds one service binder, records the service app as
 * installed, routes the bind intent to that binder and adds the login activity, then returns the
 * binder for the test to drive. installSignInScreen alone serves tests that need only the login
 * screen.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.standin.GameCenterService;
import com.xiaomi.gamecenter.standin.SignInScreen;

/**
 * Puts the game-center service stand-in on the Robolectric device: the service app's package is
 * installed and its binder is what the SDK's bindService gets for the SDK's service intent; with
 * it, the SDK's sign-in screen stand-in.
 */
public final class GameCenterBinding {
    private GameCenterBinding() {
    }

    public static GameCenterService install(Application app) {
        GameCenterService service = new GameCenterService();
        PackageInfo info = new PackageInfo();
        info.packageName = AppInfo.sdkPackageName;
        info.versionName = "1.0"; // the service app's own version
        shadowOf(app.getPackageManager()).installPackage(info);
        // Every bind for this intent gets this same binder, so state a test sets on the returned
        // service is what the SDK sees.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(SDKConnection.serviceIntent(),
                new ComponentName(AppInfo.sdkPackageName, GameCenterService.class.getName()), service);
        installSignInScreen(app);
        return service;
    }

    /** The SDK's sign-in screen stand-in, in the game's package, serving the login key. */
    public static void installSignInScreen(Application app) {
        ComponentName screen = new ComponentName(app, SignInScreen.class);
        IntentFilter filter = new IntentFilter(MiClassKey.LOGIN);
        // Implicit activity starts carry CATEGORY_DEFAULT, so without it the login intent would
        // not resolve to this screen.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        try {
            // Throws the checked NameNotFoundException unless the activity is registered, which is
            // why addActivityIfNotPresent runs first.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
