/*
 * Serializable holder with the same nine string fields and the same accessor names as
 * CustomBlockData, each setter storing and each getter returning its value unchanged. It is a
 * separate type, so an instance of one cannot be assigned or cast to the other, and a serialized
 * instance records this class name.
 */
package com.zalvidor.com.starkey.MediaBolckActivities;

import java.io.Serializable;

public class customDownBlockData implements Serializable {
    /**
     * All fields start as null; setPodscreenid and getPodscreenid read and write PodscreenID, and
     * no accessor validates its value.
     */
    private String PodscreenID;
    private String  Podcode;
    private String  Title;
    private String  ScreenName;
    private String  BlockType;
    private String  MediaUrl;
    private String  ThumbnailImageUrl;
    private String  PodMediaBlockID;
    private String  Text;


    public void setPodscreenid(String Podscreenid) {
        this.PodscreenID = Podscreenid;
    }

    public String getPodscreenid() {
        return PodscreenID;
    }


    public void setPodcode(String Podcode) {
        this.Podcode = Podcode;
    }

    public String getPodcode() {
        return Podcode;
    }


    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }


    public void setScreenName(String ScreenName) {
        this.ScreenName = ScreenName;
    }

    public String getScreenName() {
        return ScreenName;
    }


    public void setBlockType(String BlockType) {
        this.BlockType = BlockType;
    }

    public String getBlockType() {
        return BlockType;
    }


    public void setMediaUrl(String MediaUrl) {
        this.MediaUrl = MediaUrl;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public void setThumbnailImageUrl(String ThumbnailImageUrl) {
        this.ThumbnailImageUrl = ThumbnailImageUrl;
    }

    public String getThumbnailImageUrl() {
        return ThumbnailImageUrl;
    }

    public void setPodMediaBlockID(String PodMediaBlockID) {
        this.PodMediaBlockID = PodMediaBlockID;
    }

    public String getPodMediaBlockID() {
        return PodMediaBlockID;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getText() {
        return Text;
    }
}
