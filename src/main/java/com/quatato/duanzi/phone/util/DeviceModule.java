/*
 * Collects device details (maker, model, screen resolution, density bucket, OS release and API
 * level) and writes each to Log.d with an empty tag. Maker and model are cut to 20 characters, and
 * any exception during collection is caught and printed. getDensityString turns the screen's dpi
 * into a bucket name for the density line.
 */
package com.quatato.duanzi.phone.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceModule {
    public static void showDeviceModule(Context context){
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            String densityBucket = getDensityString(displayMetrics);

            String mDeviceMake = truncateAt(Build.MANUFACTURER, 20);
            String mDeviceModel = truncateAt(Build.MODEL, 20);
            // Height comes first, so a portrait phone reads like 1920x1080.
            String mDeviceResolution = new StringBuilder()
                    .append(displayMetrics.heightPixels)
                    .append("x")
                    .append(displayMetrics.widthPixels)
                    .toString();
            String mDeviceDensity = new StringBuilder()
                    .append(displayMetrics.densityDpi)
                    .append("dpi (")
                    .append(densityBucket)
                    .append(")")
                    .toString();
            String mDeviceRelease = Build.VERSION.RELEASE;
            String mDeviceApi = String.valueOf(Build.VERSION.SDK_INT);
            Log.d("","手机厂商:"+mDeviceMake);
            Log.d("","手机型号:"+mDeviceModel);
            Log.d("","手机分辨率:"+mDeviceResolution);
            Log.d("","手机密度:"+mDeviceDensity);
            Log.d("","AndroidApi版本:"+mDeviceApi);
            Log.d("","Android版本:"+mDeviceRelease);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string must not be null. Strings of length or less are returned as they are.
     */
    public static String truncateAt(final String string, final int length) {
        return string.length() > length ? string.substring(0, length) : string;
    }

    /**
     * Only exact bucket values get a name. Any other dpi, such as 420, is shown as its number,
     * "420".
     */
    private static String getDensityString(DisplayMetrics displayMetrics) {
        String densityName;
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityName = "xxxhdpi";
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                densityName = "xxhdpi";
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "xhdpi";
                break;

            case DisplayMetrics.DENSITY_HIGH:
                densityName = "hdpi";
                break;

            case DisplayMetrics.DENSITY_TV:
                densityName = "tvdpi";
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "mdpi";
                break;

            case DisplayMetrics.DENSITY_LOW:
                densityName = "ldpi";
                break;

            default:
                densityName = String.valueOf(displayMetrics.densityDpi);
                break;
        }
        return densityName;
    }

}
