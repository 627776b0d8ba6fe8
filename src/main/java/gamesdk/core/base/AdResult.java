/*
 * Holds an ad's code, name, placement and result exactly as they are given at construction; the
 * fields are final and are read through plain getters.
 */
package gamesdk.core.base;

/**
 * An ad's outcome as the ad network reports it: code 0 when the ad was clicked, code 3 when it
 * finished, then with result 0 for a complete play.
 */
public class AdResult {
    private final int code;
    private final String adName;
    private final String placement;
    private final int result;

    public AdResult(int code, String adName, String placement, int result) {
        this.code = code;
        this.adName = adName;
        this.placement = placement;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getAdName() {
        return adName;
    }

    public String getPlacement() {
        return placement;
    }

    public int getResult() {
        return result;
    }
}
