/*
 * Loads the subject's test file from the assets into a JSON array and steps through it with the
 * index current. showQuestion fills the question text and the option rows for that index. Each tap
 * on an option scores the answer, moves the index on, and then either shows the next question or
 * hands the tally to ScoreActivity. testFolder is the subject-to-folder mapping that
 * GrandTestActivity also uses to count tests.
 */
package com.obnotro.generalscience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the questions of the test file "position" of subject "p", one at a time. A chosen option
 * that equals the entry's "answer" counts as right. After the last question it opens
 * ScoreActivity with the score, such as "1/2", and finishes.
 */
public class TestActivity extends AppCompatActivity {
    /**
     * Both are read from the intent once in onCreate and passed on unchanged to ScoreActivity.
     */
    String category, position;
    JSONArray questions;
    /**
     * current is the index of the question on screen, and rightAnswers counts the matches so far.
     * Both only grow, and both the tap listener and showQuestion read them.
     */
    int current = 0, rightAnswers = 0;
    TextView questionText;
    ListView optionsList;

    /** The asset folder of a subject's tests, named as ScoreActivity's explanation folders. */
    static String testFolder(String category) {
        // p must be "1" to "4" in this order, so "2" gives "test/chemistry"; null, a non-number or
        // a number outside that range throws.
        String[] subjects = {"physics", "chemistry", "biology", "methodology"};
        return "test/" + subjects[Integer.parseInt(category) - 1];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        category = getIntent().getStringExtra("p");
        position = getIntent().getStringExtra("position");
        try {
            InputStream is = getAssets().open(testFolder(category) + "/" + position);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The file must be an object whose "iq" array holds entries with "q", an "options"
            // array and an "answer" string. A missing or unparsable file is rethrown unchecked and
            // ends the screen while it is being created.
            questions = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("iq");
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
        questionText = (TextView) findViewById(R.id.question);
        optionsList = (ListView) findViewById(R.id.options);
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                JSONObject entry = questions.optJSONObject(current);
                // The check compares text, not index: with options ["x","y"] and answer "y", only
                // a tap on row 1 scores.
                if (entry.optJSONArray("options").optString(which).equals(entry.optString("answer"))) {
                    rightAnswers++;
                }
                current++;
                if (current < questions.length()) {
                    showQuestion();
                } else {
                    Intent intent = new Intent(TestActivity.this, ScoreActivity.class);
                    // One right answer out of two questions gives "1/2".
                    intent.putExtra("tscore", rightAnswers + "/" + questions.length());
                    intent.putExtra("position", position);
                    intent.putExtra("p", category);
                    startActivity(intent);
                    // finish() takes the test off the back stack, so pressing back on the score
                    // screen does not return to an answered test.
                    finish();
                }
            }
        });
        // The file must hold at least one entry, because this first call reads index 0 without a
        // check.
        showQuestion();
    }

    private void showQuestion() {
        JSONObject entry = questions.optJSONObject(current);
        questionText.setText(entry.optString("q"));
        JSONArray options = entry.optJSONArray("options");
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < options.length(); i++) {
            texts.add(options.optString(i));
        }
        // A fresh adapter is set for each question, which replaces the previous option rows.
        optionsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
    }
}
