/*
 * Tag keys used in metric tag maps; MetricsAop fills serviceName, method and success (Y or N),
 * while app and resultCode are also defined here.
 */
package com.garridor.component.enums;

public class MetricsTagConstants {

    /**
     * app
     */
    public static final String APP = "app";
    /**
     * serviceName
     */
    public static final String SERVICE_NAME = "serviceName";
    /**
     * method
     */
    public static final String METHOD = "method";
    /**
     * success
     */
    public static final String SUCCESS = "success";
    /**
     * resultCode
     */
    public static final String RESULT_CODE = "resultCode";
}
