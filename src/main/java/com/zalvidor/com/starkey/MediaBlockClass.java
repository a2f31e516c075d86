/*
 * Holds one media block parsed by MediaBlock: title, description, block type, image name, video
 * address, and the drawable id chosen for the image. Each value is set and read through plain
 * accessors that do no checking.
 */
package com.zalvidor.com.starkey;

public class MediaBlockClass
{
    private String MBTitle;
    private String MBDescription;
    private String MBImage;
    private String MBBlockType;
    private String MBVideoURL;
    /**
     * Stays 0 until setMBImageID is called; MediaBlock sets it for every block it builds.
     */
    private int MBImageID ;

    public void setMBTitle(String title)
    {
        MBTitle = title;
    }

    public void setMBDescription(String description)
    {
        MBDescription = description;
    }

    public void setMBImage(String image)
    {
        MBImage = image;
    }

    public void setMBBlockType(String blockType)
    {
        MBBlockType = blockType;
    }

    public void setMBVideoURL(String url) { MBVideoURL = url; }

    public void setMBImageID(int id) {MBImageID = id;}

    public String getMBTitle()
    {
        return MBTitle;
    }

    public String getMBDescription()
    {
        return MBDescription;
    }

    public String getMBImage()
    {
        return MBImage;
    }

    public String getMBBlockType()
    {
        return MBBlockType;
    }

    public String getMBVideoURL() { return MBVideoURL; }

    public int getMBImageID() {return MBImageID; }
}
