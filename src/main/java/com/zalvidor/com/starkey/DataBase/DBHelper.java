/*
 * Gives the app one shared SQLite database that is copied from a bundled asset file. getDBHelper
 * builds the single instance, copies the asset into the app's database folder the first time
 * (createDataBase), and opens it into the static myDataBase that the query methods read.
 * insertDataInTables and updateData write rows of the pod-screen and photo-block tables and
 * remember a pod code in selectedPodcode. getQuestionSet then reads that pod's screens into
 * Question objects. getDBHelper must run before checkIfRecordExists or getQuestionSet, which use
 * myDataBase without opening it.
 */
package com.zalvidor.com.starkey.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvidor.com.starkey.PodLandingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * DB Helper
 */

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Copy, existence check and open all use DB_PATH + DB_NAME; the constructor sets DB_PATH to the
     * folder where SQLiteOpenHelper keeps the database named DB_NAME.
     */
    private static String DB_PATH = "/data/data/com.zalvidor.com.starkey/databases/";

    /**
     * Serves both as the database file name and as the asset name that copyDataBase reads, so the
     * bundled asset must carry exactly this name.
     */
    private static String DB_NAME = "Starkey";

    /**
     * Holds the rows from the last getQuestionSet call; it is package-visible, so other classes in
     * this package can read it.
     */
    ArrayList<Question> listData = new ArrayList<Question>();

    /**
     * The single instance handed out by getDBHelper; it keeps the Context of the first call.
     */
    private static DBHelper dbHelper;
    /**
     * Handle shared by every method: openDataBase sets it, updateData and insertDataInTables
     * replace it with the helper's own handle, and close closes it.
     */
    static SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Pod code passed from the write methods to getQuestionSet: insertDataInTables sets it from
     * cv's PodCode and updateData sets it from id.
     */
    public String selectedPodcode;

    public DBHelper(Context context) {

        // Version 1 with no cursor factory; onCreate and onUpgrade are empty, so the helper adds
        // no tables of its own.
        super(context,DB_NAME,null,1);
        this.myContext = context;
        // Replaces the initial DB_PATH with the folder the platform reports for this app, ending
        // in a slash so that DB_PATH + DB_NAME forms a full file path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    public static DBHelper getDBHelper(Context context) {
        // Only the first call creates, copies and opens; later calls return the same object
        // whatever Context they pass.
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);

            try{
                dbHelper.createDataBase();
            }catch (IOException ioe){
                // Only an IOException is caught here; a failed copy reaches the caller as the
                // Error thrown by createDataBase.
                ioe.printStackTrace();
            }

            dbHelper.openDataBase();


        }
        return dbHelper;
    }

    public void createDataBase() throws IOException{

        // The copy happens only when the file is absent, so an existing database, including rows
        // written by the insert and update methods, is kept across launches.
        boolean dbExist = checkDataBase();

        if(!dbExist){

            // Creates the empty database file and its directory first, so the FileOutputStream
            // below has a folder to write into, and closes it, so that no handle stays open on the
            // file that the copy then overwrites.
            this.getReadableDatabase().close();

            try {

                copyDataBase();

            } catch (IOException e) {

                throw new Error("Error copying database");
            }
        }
    }

    public boolean checkDataBase(){

        // Existence alone decides; a zero-length or damaged file still counts as present and is
        // not copied again.
        File databaseFile = new File(DB_PATH + DB_NAME);

        return databaseFile.exists();
    }

    public void openDataBase() throws SQLException {

        // No create flag is passed, so this relies on createDataBase having already put the file
        // in place.
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase() throws IOException {


        InputStream myInput = myContext.getAssets().open(DB_NAME);


        String outFileName = DB_PATH + DB_NAME;


        // Overwrites the empty file that getReadableDatabase made in createDataBase.
        OutputStream myOutput = new FileOutputStream(outFileName);


        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream; for example,
        // a 2500-byte asset is written as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }


        // Flushes before closing so that every byte is in the file before openDataBase reads it.
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * For example, ("STARKEY_PODSCREENS", "A1") runs SELECT * FROM STARKEY_PODSCREENS WHERE
     * PodCode =? with A1 bound, and the method returns true if any row matches. It reads
     * myDataBase, so getDBHelper must already have opened it.
     */
    public boolean checkIfRecordExists(String table,String id){

        Cursor cursor = null;


            /*
             * the lookup column depends on the table
             */

        if(table.equals("STARKEY_PODSCREENS")) {


            System.out.println("the tablename in the checkRecord " + table);

            System.out.println("the id in the checkRecord " + id);

            String Query = "SELECT * FROM " + table + " WHERE " + "PodCode  =?";
            // id is bound as a parameter, while the table name is placed into the SQL text; only
            // the two names checked above reach that point.
            cursor = myDataBase.rawQuery(Query, new String[]{id});
            cursor.moveToFirst();
        }
        else if(table.equals("STARKEY_PHOTOBLOCK")){

            System.out.println("the tablename in the checkRecord " + table);

            System.out.println("the id in the checkRecord " + id);

                String Query = "SELECT * FROM " + table + " WHERE " + "PodScreenID "+" =?";
                cursor = myDataBase.rawQuery(Query, new String[]{id});
                cursor.moveToFirst();
            }

            // getCount gives the number of matching rows whatever the cursor position, so several
            // matches still yield true.
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            return exists;


    }

    /**
     * Pod-screen rows are matched on PodCode = id, and id is also written into their PodCode
     * column; photo-block rows, as in checkIfRecordExists, on PodScreenID = id. Also makes id the
     * code used by getQuestionSet.
     */
    public void updateData(String table,ContentValues cv,String id){

        // Set before the update runs, so getQuestionSet uses this value even if no row changes;
        // for the photo-block table, id is a PodScreenID and still becomes selectedPodcode.
        selectedPodcode = id;
        ContentValues values = null;
        String where = "PodCode = ?";

            if(table.equals("STARKEY_PHOTOBLOCK"))
             {

                System.out.println("the tablename in the update " + table);

                System.out.println("the id in the update " + id);

                System.out.println("the contentvalues in the update " + cv);

                 values = new ContentValues();
                 // Only the listed keys are copied. A key missing from cv is written as NULL,
                 // because getAsString returns null for it.
                 values.put("PodScreenID", cv.getAsString("PodScreenID"));
                 values.put("PodName", cv.getAsString("PodName"));
                 values.put("ScreenName", cv.getAsString("ScreenName"));
                 values.put("PhotoURL", cv.getAsString("PhotoURL"));
                 values.put("Text", cv.getAsString("Text"));
                 values.put("PodPhotoBlockID", cv.getAsString("PodPhotoBlockID"));
                 where = "PodScreenID = ?";

          }

          else if(table.equals("STARKEY_PODSCREENS"))
            {

                System.out.println("the tablename in the update " + table);

                System.out.println("the id in the update " + id);

                System.out.println("the contentvalues in the update " + cv);

                values = new ContentValues();
                values.put("PodScreenID", cv.getAsString("PodScreenID"));
                // PodCode comes from id, not from cv, so the row keeps the code it was matched on.
                values.put("PodCode", id);
                values.put("PodName", cv.getAsString("PodName"));
                values.put("ScreenName", cv.getAsString("ScreenName"));
                values.put("BlockType", cv.getAsString("BlockType"));

            }

            // Replaces the shared handle with the helper's writable one before updating.
            myDataBase = this.getWritableDatabase();
            // Every row that matches the where clause is changed, not just one.
            myDataBase.update(table,values,where
                    ,new String[]{id});

    }


    public void insertDataInTables(String table,ContentValues cv){

        // Read from cv before the table check, so it is set for photo-block rows too; when cv has
        // no PodCode, it becomes null.
        selectedPodcode = cv.getAsString("PodCode");



        /*
        *
        To insert the data into particular tables
         */

        System.out.println("the tablename in the insertDataInTables " + table);

        System.out.println("the contentvalues in the insertDataInTables " + cv.getAsString("PodScreenID"));

        try{

            // getReadableDatabase returns the same writable handle unless the database can only be
            // opened read-only; the inserts below depend on that.
            myDataBase = getReadableDatabase();


            if(table.equals("STARKEY_PODSCREENS")){



                ContentValues values = new ContentValues();
                values.put("PodScreenID",cv.getAsString("PodScreenID"));
                values.put("PodCode",cv.getAsString("PodCode"));
                values.put("PodName",cv.getAsString("PodName"));
                values.put("ScreenName",cv.getAsString("ScreenName"));
                values.put("BlockType",cv.getAsString("BlockType"));

                // The row id that insert returns is not kept; a failed insert returns -1 rather
                // than throwing.
                myDataBase.insert("STARKEY_PODSCREENS",null,values);

            }

            else if(table.equals("STARKEY_PHOTOBLOCK")){

                ContentValues values = new ContentValues();
                values.put("PodScreenID",cv.getAsString("PodScreenID"));
                values.put("PodName",cv.getAsString("PodName"));
                values.put("ScreenName",cv.getAsString("ScreenName"));
                values.put("PhotoURL",cv.getAsString("PhotoURL"));
                values.put("Text",cv.getAsString("Text"));
                values.put("PodPhotoBlockID",cv.getAsString("PodPhotoBlockID"));

                myDataBase.insert(table,null,values);

            }

        }catch (Exception e){

        }
    }


    @Override
    public synchronized void close() {

        // myDataBase may be the handle from openDataBase, which the helper does not manage, so it
        // is closed here before super.close closes the helper's own handle.
        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * Empty because the tables come from the copied asset file rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Rows are read by position: 0 PodScreenID, 1 PodCode, 2 PodName, 3 ScreenName, 4 BlockType,
     * so the table's column order must match. listData is refilled with the selected pod's rows,
     * and the Question returned is the last of them (empty when there is none).
     */
    public Question getQuestionSet(){

        Question question = new Question();
        listData.clear();

        // Needs selectedPodcode set first by insertDataInTables or updateData, and myDataBase
        // already open.
        Cursor c = myDataBase.rawQuery("SELECT * FROM STARKEY_PODSCREENS WHERE PodCode = ?",
                new String[] { selectedPodcode });

        System.out.println("c get count...." + c.getCount());


        // moveToNext from the start position visits each row in turn and returns false at once for
        // an empty result.
        while(c.moveToNext()){

            Question q = new Question();

            PodLandingActivity PLA = new PodLandingActivity();
            PLA.PodScreenID = c.getString(0);
            PLA.selectedPodBlockType = c.getString(4);

            q.setPodscreenid(c.getString(0));
            q.setPodcode(c.getString(1));
            q.setPodname(c.getString(2));
            q.setScreenname(c.getString(3));
            q.setBlocktype(c.getString(4));
            listData.add(q);
            question = q;

            System.out.println("Thhe pod screen id "+PLA.PodScreenID);

            System.out.println("Thhe selectedPodBlockType id "+PLA.selectedPodBlockType);


        }
        c.close();

        return question;

    }



}
