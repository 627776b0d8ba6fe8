package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.standin.GameCenterService;

/**
 * Puts the game-center service stand-in on the Robolectric device: the service app's package is
 * installed and its binder is what the SDK's bindService gets for the SDK's service intent.
 */
public final class GameCenterBinding {
    private GameCenterBinding() {
    }

    public static GameCenterService install(Application app) {
        GameCenterService service = new GameCenterService();
        PackageInfo info = new PackageInfo();
        info.packageName = AppInfo.sdkPackageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(SDKConnection.serviceIntent(),
                new ComponentName(AppInfo.sdkPackageName, GameCenterService.class.getName()), service);
        return service;
    }
}
