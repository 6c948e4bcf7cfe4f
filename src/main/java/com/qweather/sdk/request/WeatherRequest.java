/*
 * Maps a path type onto one of nine weather paths: current conditions, daily forecasts of 3 to 30
 * days and hourly forecasts of 24 to 168 hours. The WeatherParameter is stored and returned as is;
 * only getPath depends on the type.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;

/**
 * request of now or 3d.../7d...
 */
public final class WeatherRequest implements Request {
    /** path type of request */
    public final int pathType;
    /** paramater of request */
    public final WeatherParameter parameter;

    /** constructor of {@link WeatherRequest} */
    public WeatherRequest(int pathType, WeatherParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Ordinals 0 to 8 run in the order now, 3d, 7d, 10d, 15d, 30d, 24h, 72h, 168h. A new path
        // needs both a case here and an entry in the name switch below, or its error message will
        // read null.
        switch (PathTypes.ordinal(pathType)) {
            case 0: {
                return "v7/sdk5/weather/now";
            }
            case 1: {
                return "v7/sdk5/weather/3d";
            }
            case 2: {
                return "v7/sdk5/weather/7d";
            }
            case 3: {
                return "v7/sdk5/weather/10d";
            }
            case 4: {
                return "v7/sdk5/weather/15d";
            }
            case 5: {
                return "v7/sdk5/weather/30d";
            }
            case 6: {
                return "v7/sdk5/weather/24h";
            }
            case 7: {
                return "v7/sdk5/weather/72h";
            }
            case 8: {
                return "v7/sdk5/weather/168h";
            }
            default: {
                String name;
                // Builds the error label from the raw pathType, not from the ordinal: values 1 to
                // 9 map to names in the same order as the cases above.
                switch (pathType) {
                    case 1:
                        name = "WEATHER_NOW";
                        break;
                    case 2:
                        name = "WEATHER_3D";
                        break;
                    case 3:
                        name = "WEATHER_7D";
                        break;
                    case 4:
                        name = "WEATHER_10D";
                        break;
                    case 5:
                        name = "WEATHER_15D";
                        break;
                    case 6:
                        name = "WEATHER_30D";
                        break;
                    case 7:
                        name = "WEATHER_24H";
                        break;
                    case 8:
                        name = "WEATHER_72H";
                        break;
                    case 9:
                        name = "WEATHER_168H";
                        break;
                    default:
                        // Any other raw value reaching this branch, for instance 12, produces the
                        // message unknown path 'null' found.
                        name = "null";
                        break;
                }
                // The exception is unchecked, so it reaches whoever asked for the path rather than
                // being wrapped or declared here.
                throw new RuntimeException("unknown path '" + name + "' found");
            }
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }

}
