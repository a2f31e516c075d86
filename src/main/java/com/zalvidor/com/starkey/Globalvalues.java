/*
 * Application subclass that keeps a java.lang.reflect.Array given to its one constructor in a
 * private field.
 */
package com.zalvidor.com.starkey;

import android.app.Application;

import java.lang.reflect.Array;

public class Globalvalues extends Application {
    private Array mArray;

    public Globalvalues(Array mArray){
        this.mArray = mArray;
    }
}
