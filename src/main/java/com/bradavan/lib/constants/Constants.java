package com.bradavan.lib.constants;

public class Constants {
    /**
     * Base URL of the cloud's HTTP service, read each time a service is created. EnvironmentTool
     * changes it per region; it must end with "/".
     */
    public static String BASE_URL_MESSAGE = "http://api.devicecloud.example/index.php/";
}
