/*
 * Shows the information screen inside a parent AnimatedActivity; its back icon asks the parent to
 * close this child and return to HomeActivity.
 */
package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class InformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ImageView infoback = (ImageView) findViewById(R.id.menuIconinformation);
        infoback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The cast requires this activity to be hosted as a child of an AnimatedActivity,
                // which does the finishing and the switch to the given intent.
                AnimatedActivity pActivity = (AnimatedActivity)getParent();
                Intent intent = new Intent(InformationActivity.this,HomeActivity.class);
                pActivity.finishChildActivity(intent);


            }
        });

    }
}
