/*
 * Loads the asset config.properties and returns its locations value split on semicolons;
 * getTotalLocations re-reads the file to count the pieces.
 */
package com.apps.musicbooster.framework.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class propertiesUtilities {

    private static String propertyFile="config.properties";

    public static String[] fetchLocations(Context context){
        String[] locations=null;
        Properties prop=new Properties();
        try (InputStream stream = context.getAssets().open(propertyFile)) {
            prop.load(stream);
            if(prop.getProperty("locations")!=null){
                // Example: "/a;/b;" splits to "/a" and "/b", because String.split drops trailing
                // empty strings.
                locations=prop.getProperty("locations",null).split(";");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null when the key is missing or reading failed, since both exceptions are only
        // printed.
        return locations;

    }
    public static int getTotalLocations(Context context){
        return fetchLocations(context).length;
    }
}
