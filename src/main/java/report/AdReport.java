package report;

/**
 * What the ad reports say about a shown ad.
 */
public final class AdReport {

    /**
     * The network that filled a shown ad: its SDK name, the custom network name and the slot id.
     */
    public static final class AdSourceInfo {
        public final String sdkName;
        public final String customSdkName;
        public final String slotId;

        public AdSourceInfo(String sdkName, String customSdkName, String slotId) {
            this.sdkName = sdkName;
            this.customSdkName = customSdkName;
            this.slotId = slotId;
        }
    }
}
