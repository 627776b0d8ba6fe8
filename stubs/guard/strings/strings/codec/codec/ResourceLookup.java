package guard.strings.strings.codec.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the runtime of the string-hiding tool the code was built with. It hands the
 * hidden data back as it is (the bytes as text, the key unused): nothing is decoded here.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
