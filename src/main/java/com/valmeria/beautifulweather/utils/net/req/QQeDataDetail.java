/*
 * One action entry made of a user id object plus action time and action type strings.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class QQeDataDetail {
    public QQeDataDetailUser user_id;
    public String action_time;
    public String action_type;
}
