/*
 * Groups the package, page URL and source fields with a list of data entries.
 */
package com.valmeria.beautifulweather.utils.net.req;

import java.util.List;

public class VivoActiveDataRequest {

    public String pkgName;

    public String pageUrl;

    public String srcId;

    public String srcType;

    public List<VivoActiveDataDetail> dataList;
}
