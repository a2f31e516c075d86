/*
 * Holds the five string columns of one pod-screen row, which DBHelper.getQuestionSet fills from
 * the cursor by column position. getPodOptions turns four of those values into a list in random
 * order. Serializable lets an instance be written out whole through Java serialization.
 */
package com.zalvidor.com.starkey.DataBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Question
 */

public class Question implements Serializable {

    private String Podscreenid,Podcode,Podname,Screenname,Blocktype;

    public String getPodscreenid() {
        return Podscreenid;
    }

    public void setPodscreenid(String Podscreenid) {
        this.Podscreenid = Podscreenid;
    }

    public String getPodcode() {
        return Podcode;
    }

    public void setPodcode(String Podcode) {
        this.Podcode = Podcode;
    }

    public String getPodname() {
        return Podname;
    }

    public void setPodname(String Podname) {
        this.Podname = Podname;
    }

    public String getScreenname() {
        return Screenname;
    }

    public void setScreenname(String Screenname) {
        this.Screenname = Screenname;
    }


    public String getBlocktype() {
        return Blocktype;
    }

    public void setBlocktype(String Blocktype) {
        this.Blocktype = Blocktype;
    }


    /**
     * Builds a new list on each call from Podcode, Podname, Screenname and Blocktype, shuffled
     * with Collections.shuffle. Podscreenid is left out, and unset fields appear as null entries.
     */
    public List<String> getPodOptions(){
        List<String> shuffle = new ArrayList<>();
        shuffle.add(Podcode);
        shuffle.add(Podname);
        shuffle.add(Screenname);
        shuffle.add(Blocktype);
        Collections.shuffle(shuffle);
        return shuffle;
    }
}
