package channel;

/**
 * The channel config the app's server sends at start-up (saved as KEY_CHANNE_INFO).
 */
public class AdManager {
    /** The distribution channel the server assigned. */
    public String channel;
    /** This install's own id; kept when a newer config replaces the saved one. */
    public String localId;
    /** The interstitial eCPM (yuan) from which the device conversion is reported. */
    public int register_ecpm;
}
