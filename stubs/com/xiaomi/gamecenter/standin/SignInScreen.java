/*
 * Stand-in for the SDK's own sign-in screen, which the ActionTransfor relay opens for the login key
 * when the game-center service app is absent (the player signs in to an account there). The
 * launcher and tests put it on the device (GameCenterBinding.installSignInScreen). It answers
 * RESULT_OK with an account made from what it was sent: the account name the SDK sent, else one
 * kept for the game's package, with a new session each time; or, once, the result code a test's
 * own call sets (answerNext), with no account. The account goes under this stand-in's own extra
 * name: the key the SDK reads it under is hidden.
 */
package com.xiaomi.gamecenter.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class SignInScreen extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    private static volatile Integer nextCode;

    /** For tests only: the next sign-in answers this result code. */
    public static void answerNext(int code) {
        nextCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer code = nextCode;
        nextCode = null;
        if (code != null) {
            setResult(code);
        } else {
            String sent = null;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (extras.get(key) instanceof String) {
                        sent = (String) extras.get(key);
                    }
                }
            }
            String uid = TextUtils.isEmpty(sent) ? GameCenterService.uidFor(null, getPackageName()) : sent;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, (android.os.Parcelable) new MiAccountInfo(uid, UUID.randomUUID().toString(), "player" + uid)));
        }
        finish();
    }
}
