package app.model;

/**
 * One operator banner ad from the app server's ad list. adType 1 opens the WeChat mini program
 * adId at adPath, 2 opens adPath as a web page titled adName.
 */
public class AdInfo {
    public int id;
    public String adImg;
    public int adType;
    public String adId;
    public String adPath;
    public String adName;
}
