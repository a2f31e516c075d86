/*
 * Holds one drawer row: a display name and an icon id.
 */
package com.zalvidor.com.starkey;

public class ObjectDrawerItem 
{
	public int icon;
    public String name;
 
    public ObjectDrawerItem(String name) {
        this.name = name;
    }

}
