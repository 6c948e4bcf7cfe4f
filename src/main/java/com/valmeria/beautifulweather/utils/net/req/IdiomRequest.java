/*
 * Carries two integers, checkpoint and checkpointId, both zero until set.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class IdiomRequest {
    public int checkpoint;
    public int checkpointId;
}
