/*
 * Groups an action set id and an account id with a list of action details.
 */
package com.valmeria.beautifulweather.utils.net.req;

import java.util.List;

public class QQDataRequest {
    public String user_action_set_id;
    public String account_id;
    public List<QQeDataDetail> actions;
}
