package strcrypt.core.runtime.codec.impl;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the runtime of the string-hiding tool the code was built with. It hands the
 * hidden data back as it is (the bytes as text, the key unused): nothing is decoded here.
 */
public final class ExitDialogWorker {
    private ExitDialogWorker() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
