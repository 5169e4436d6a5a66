/*
 * Builds a grid of test numbers for the subject in the "p" extra, sized by counting the files in
 * that subject's folder from TestActivity.testFolder. A tap starts TestActivity and passes the
 * subject on as "p" and the chosen file name as "position".
 */
package com.obnotro.generalscience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The grid of one subject's tests, numbered 1 to n for the n test files shipped for it. Tapping
 * number k opens TestActivity with "position" "k.json". It is singleTop, so ScoreActivity's
 * next-test button brings this grid back with its own intent.
 */
public class GrandTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grand_test);
        MainActivity.showHeader(this);
        // The listener below reads this final copy, so every tap uses the subject this screen was
        // opened with.
        final String category = getIntent().getStringExtra("p");
        ArrayList<String> numbers = new ArrayList<String>();
        try {
            // The grid gets one cell per file, so 27 files give cells 1 to 27. The count is the
            // only thing read, so the files must be named 1.json to n.json. If listing fails, the
            // stack trace is printed and the grid stays empty.
            int count = getAssets().list(TestActivity.testFolder(category)).length;
            for (int k = 1; k <= count; k++) {
                numbers.add(String.valueOf(k));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, numbers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GrandTestActivity.this, TestActivity.class);
                intent.putExtra("p", category);
                // Grid positions start at 0, so tapping the fifth cell (position 4) sends
                // "5.json".
                intent.putExtra("position", (position + 1) + ".json");
                startActivity(intent);
            }
        });
    }
}
