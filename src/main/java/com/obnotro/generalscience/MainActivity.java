/*
 * Shows the subject list. A tap opens a dialog of the three parts, and the chosen part's screen
 * starts with the subject number 1 to 4 as "p". showHeader is the shared step that screens such as
 * GrandTestActivity call after setContentView to put the same title bar on their action bar.
 */
package com.obnotro.generalscience;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lists the four subjects in "p" order. Tapping one offers its lessons, highlights and tests, and
 * opens the chosen screen with the subject's number as "p".
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_q);
        showHeader(this);
        ListView subjects = (ListView) findViewById(R.id.listQ);
        // Row order fixes the subject number: row 0 is sent as "1", and TestActivity.testFolder
        // maps the same numbers to its folders in this same order.
        subjects.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[]{"భౌతిక శాస్త్రం", "రసాయన శాస్త్రం", "జీవ శాస్త్రం", "మెథడాలజీ"}));
        subjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(MainActivity.this)
                        .setItems(new String[]{"పాఠాలు", "ముఖ్యాంశాలు", "పరీక్షలు"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This array is indexed by the dialog row, so it must stay in the
                                // order of the three item labels; row 2 opens GrandTestActivity.
                                Class<?>[] parts = {InterviewQActivity.class, ShartCutActivity.class, GrandTestActivity.class};
                                Intent intent = new Intent(MainActivity.this, parts[which]);
                                // position is the tapped subject row, declared final so this inner
                                // listener can read it; the third row goes out as "3".
                                intent.putExtra("p", String.valueOf(position + 1));
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        });
    }

    /** The header of the screens: the centred title "సైన్స్" on #1B66B1. */
    static void showHeader(AppCompatActivity activity) {
        TextView textview = new TextView(activity.getApplicationContext());
        textview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textview.setText("సైన్స్");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels (sp).
        textview.setTextSize(25);
        // The activity's theme must give it a support action bar, because the calls below use it
        // without a null check.
        ActionBar actionBar = activity.getSupportActionBar();
        // setDisplayOptions with a single flag clears all other options, so the title and home
        // icon are hidden and only the custom view shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));
    }
}
