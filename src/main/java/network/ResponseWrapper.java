package network;

import channel.AdManager;

/**
 * The app server's reply to the start-up request.
 */
public class ResponseWrapper {
    /** Key for the encrypted requests that follow. */
    public String aesKey;
    /** The server's clock, in seconds. */
    public long timestamp;
    /** Null when the server sends no channel config. */
    public AdManager channelInfo;
}
