/*
 * Runs a six-question quiz about two named people and sends the answers to ResultActivity.
 * onCreate reads the two names and genders from the launching Intent, builds a random set of
 * questions with random icons, and shows them two per page over three pages. The two radio-group
 * listeners write each pick into the current page's QuizQuestion, and loadPage redraws a page from
 * those stored picks. On the last page the next button checks the answers and may show an
 * interstitial ad before it starts the result screen. A stored result value is read from default
 * SharedPreferences at startup and handed back when Back is pressed.
 */
package com.syveno.v2.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.linfaxin.multirowsradiogroup.MultiRowsRadioGroup;
import com.syveno.v2.TPGButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

public class QuizTestActivity extends Activity {

    /**
     * Prefix for the three preference keys ending in "_your", "_partner" and "_result".
     * restoreResult needs all three to be present, and clearResult removes them.
     */
    protected static final String DATE_PREF_KEY = "lastDateTest";

    /**
     * Six questions fill exactly the three pages of two that loadPage and the navigation buttons
     * assume with their literal 3.
     */
    private static final int QUIZ_QUESTIONS_COUNT = 6;

    /**
     * Checked only on the last page: fewer counted answers than this brings up a dialog instead of
     * the result screen.
     */
    protected static final int MINIMAL_ANSWER_COUNT = 3;

    /**
     * Pool of seven question icons that getNextRandomIcon draws from without putting them back.
     */
    private static Integer[] ICON_RESOURCES = {
            R.drawable.result_curious, R.drawable.result_easy,
            R.drawable.result_happy, R.drawable.result_horny,
            R.drawable.result_relaxed, R.drawable.result_relieved,
            R.drawable.result_shy};

    private String name1;

    private String name2;

    private boolean isName1Female;

    private boolean isName2Male;

    private AdView bottomAd;

    private SharedPreferences prefs = null;

    private Button pickDate1 = null;

    private Button pickDate2 = null;

    /**
     * Stays -1 unless restoreResult finds a stored result. onBackPressed returns it to the caller.
     */
    private int finalValue = -1;

    private int animCounter = 0;

    private TextView resultStatus = null;

    private ImageButton calcButton = null;

    private List<QuizQuestion> quizQuestions = new ArrayList<QuizQuestion>();

    private TPGButton quizNextButton;

    private TPGButton quizPrevButton;

    /**
     * Zero-based page number, kept in the range 0..2 by the two navigation handlers.
     */
    private int pageIndex = 0;

    private TextView pageIndexer;

    private ImageView quizNextIcon;

    private ImageView questionIcon1 = null;

    private TextView questionHeader1 = null;

    private MultiRowsRadioGroup questionsGroup1;

    private RadioButton[] questionRadioSet1 = null;

    private ImageView questionIcon2 = null;

    private TextView questionHeader2 = null;

    private MultiRowsRadioGroup questionsGroup2;

    private RadioButton[] questionRadioSet2 = null;

    /**
     * Icons not yet handed out in the current round. It is null until the first draw.
     */
    private List<Integer> iconsList = null;

    private Bitmap shotBmp = null;

    private ImageButton imageFaceBookShare;

    private View imageFaceBookShareFrame;

    private ImageButton imageRestart;

    private View imageRestartFrame;

    private View fbShareDialog = null;

    private Button postButton = null;

    private Button cancelButton = null;

    private ImageView previewImage = null;

    private TextView previewText = null;

    private ProgressBar progressBar = null;

    private View blinkText;

    /**
     * Removes and returns a random entry, so no icon repeats until all seven are used. An empty
     * list is refilled first. Six questions take six of the seven icons, so every question on one
     * screen gets a different icon.
     */
    private int getNextRandomIcon() {
        if (iconsList == null || iconsList.size() == 0) {
            iconsList = new ArrayList<Integer>(
                    Arrays.asList(ICON_RESOURCES)
            );
        }
        return iconsList.remove(new Random().nextInt(iconsList.size()));
    }

    /**
     * Shows questions pageIndex*2 and pageIndex*2+1 and restores their stored answers. It needs
     * quizQuestions to hold at least pageIndex*2+2 entries.
     */
    private void loadPage() {
        // The label is one-based, so pageIndex 1 shows "2 / 3".
        pageIndexer.setText(String.valueOf(pageIndex + 1) + " / " + 3);

        // clearCheck reports the button it unchecks and then -1 to the listener, which ignores
        // both, so the stored answer survives.
        // Checking the stored button below writes the same index back.
        questionsGroup1.clearCheck();

        // For example, pageIndex 1 shows list entries 2 and 3 under the headers "3." and "4.".
        QuizQuestion q1 = quizQuestions.get(pageIndex * 2);
        questionIcon1.setImageResource(q1.getIconResource());
        questionHeader1.setText(String.valueOf(pageIndex * 2 + 1) + ". " + q1.getQuestionText());
        for (int i = 0; i < questionRadioSet1.length; i ++) {
            // Only the button whose position equals the stored answer gets checked. An unanswered
            // question (any value matching no index) leaves all four unchecked.
            questionRadioSet1[i].setChecked(i == q1.getAnswerSelected());
        }

        questionsGroup2.clearCheck();

        QuizQuestion q2 = quizQuestions.get(pageIndex * 2 + 1);
        questionIcon2.setImageResource(q2.getIconResource());
        questionHeader2.setText(String.valueOf(pageIndex * 2 + 2) + ". " + q2.getQuestionText());
        for (int i = 0; i < questionRadioSet2.length; i ++) {
            questionRadioSet2[i].setChecked(i == q2.getAnswerSelected());
        }

    }

    /*
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_test_layout);

        bottomAd = Helpers.InitAds(this, R.id.ad_date_view);

        Helpers.setFont(this,
                new int[]{
                        R.id.titleText,
                        R.id.page_indexer,
                        R.id.question1,
                        R.id.question1_answer0,
                        R.id.question1_answer1,
                        R.id.question1_answer2,
                        R.id.question1_answer3,
                        R.id.question2,
                        R.id.question2_answer0,
                        R.id.question2_answer1,
                        R.id.question2_answer2,
                        R.id.question2_answer3,
                }, getString(R.string.title_font));
        Helpers.fixFontSize(this,
                new int[]{
                        R.id.titleText
                });

        // Built once here and shared by both navigation buttons.
        final Typeface typeFace = Typeface.createFromAsset(getAssets(), getString(R.string.title_font));

        pageIndex = 0;

        pageIndexer = ((TextView) findViewById(R.id.page_indexer));
        pageIndexer.setVisibility(View.INVISIBLE);

        // navigation (left arrow)
        quizPrevButton = (TPGButton) findViewById(R.id.quizPrevButton);
        quizPrevButton.setCustomTypeface(typeFace);
        quizPrevButton.setText("");
        // The screen starts on page 0, so there is no previous page to go back to.
        quizPrevButton.setEnabled(pageIndex > 0);
        quizPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clamp keeps pageIndex at 0 even if a click arrives while already on the
                // first page.
                pageIndex = Math.max(0, pageIndex - 1);
                quizPrevButton.setEnabled(pageIndex > 0);

                // Pages 0 and 1 show a dimmed right arrow. The last page shows the tick at full
                // opacity, which marks that the next press submits.
                quizNextIcon.setAlpha((pageIndex < (3 - 1)) ? 0.8f: 1.0f);
                quizNextIcon.setImageResource(
                        (pageIndex < (3 - 1)) ?
                                R.drawable.arrow_right :
                                R.drawable.tick
                );
                quizNextButton.invalidate();

                loadPage();

            }
        });

        // navigation (right arrow)
        quizNextIcon = (ImageView) findViewById(R.id.quizNextIcon);

        quizNextButton = (TPGButton) findViewById(R.id.quizNextButton);
        quizNextButton.setCustomTypeface(typeFace);
        quizNextButton.setText("");
        quizNextButton.setEnabled(pageIndex < (3 - 1));
        quizNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On pages 0 and 1 this only moves forward. On page 2 the else branch checks the
                // answers and submits.
                if (pageIndex < (3 - 1)) {
                    pageIndex = Math.min(3 - 1, pageIndex + 1);
                    quizPrevButton.setEnabled(pageIndex > 0);

                    quizNextIcon.setAlpha((pageIndex < (3 - 1)) ? 0.8f: 1.0f);
                    quizNextIcon.setImageResource(
                            (pageIndex < (3 - 1)) ?
                                    R.drawable.arrow_right :
                                    R.drawable.tick
                    );
                    quizNextButton.invalidate();

                    loadPage();

                } else {
                    // The quiz is finished only when every question has a pick of index 0 or
                    // higher.
                    boolean isFinished = true;
                    int answerCount = 0;
                    for (QuizQuestion q : quizQuestions) {
                        isFinished = isFinished && (q.getAnswerSelected() >= 0);
                        // Only picks above index 0 count toward the minimum, so a pick of the
                        // first option completes a question without adding to answerCount.
                        if (q.getAnswerSelected() > 0) {
                            answerCount++;
                        }
                    }
                    if (isFinished) {
                        // With every question answered but fewer than three picks above index 0,
                        // the dialog names the minimum and the user stays on the page.
                        if (answerCount < MINIMAL_ANSWER_COUNT) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QuizTestActivity.this);
                            builder.setTitle(R.string.quiz_not_finished);
                            String message = String.format(
                                    getString(R.string.not_enough_answers),
                                    String.valueOf(MINIMAL_ANSWER_COUNT)
                            );
                            builder.setMessage(message);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // do nothing
                                }
                            });
                            builder.show();
                        } else {
                            // Each question's bundle goes in as "answer1" to "answer6". After the
                            // loop, index equals the number of questions, which is sent as
                            // "answerCnt".
                            Intent i = new Intent(QuizTestActivity.this, ResultActivity.class);

                            int index = 0;
                            for (QuizQuestion question : quizQuestions) {
                                index++;
                                Bundle b = question.asBundle();
                                i.putExtra("answer" + String.valueOf(index), b);
                            }
                            i.putExtra("answerCnt", index);
                            i.putExtra("quizName1", name1);
                            i.putExtra("quizName2", name2);
                            i.putExtra("isName1Female", isName1Female);
                            i.putExtra("isName2Male", isName2Male);

                            boolean doCalcAd;
                            // The remote setting defaults to "true", and any exception while
                            // reading it also means showing the ad.
                            try {
                                doCalcAd = Boolean.parseBoolean(
                                        AppBrain.getSettings().get("doCalcAd", "true")
                                );
                            } catch (Exception e) {
                                doCalcAd = true;
                            }

                            if (doCalcAd) {
                                InterstitialAd interstitialAd = Helpers.getInterstitialAd(QuizTestActivity.this);
                                if (interstitialAd != null) {
                                    // When this returns false no ad is shown, so the result screen
                                    // is started directly. Otherwise the Runnable starts it. Each
                                    // path calls finish, so Back from the result screen does not
                                    // return to the quiz.
                                    if (!Helpers.maybeShowInterstitial(
                                            QuizTestActivity.this,
                                            interstitialAd,
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    QuizTestActivity.this.startActivity(i);
                                                    QuizTestActivity.this.finish();
                                                }
                                            }
                                    )) {
                                        QuizTestActivity.this.startActivity(i);
                                        QuizTestActivity.this.finish();
                                    }

                                } else {
                                    QuizTestActivity.this.startActivity(i);
                                    QuizTestActivity.this.finish();
                                }
                            } else {
                                QuizTestActivity.this.startActivity(i);
                                QuizTestActivity.this.finish();
                            }
                        }
                    } else {
                        // Shown when at least one question has no pick.
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuizTestActivity.this);
                        builder.setTitle(R.string.quiz_not_finished);
                        builder.setMessage(R.string.not_all_questions_answered);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // do nothing
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        questionIcon1 = (ImageView) findViewById(R.id.question1_icon);
        questionHeader1 = (TextView) findViewById(R.id.question1);
        questionRadioSet1 = new RadioButton[] {
                (RadioButton) findViewById(R.id.question1_answer0),
                (RadioButton) findViewById(R.id.question1_answer1),
                (RadioButton) findViewById(R.id.question1_answer2),
                (RadioButton) findViewById(R.id.question1_answer3)
        };
        questionsGroup1 = (MultiRowsRadioGroup) findViewById(R.id.questionsGroup1);
        questionsGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // -1 means the group was cleared, and an unchecked button is the one clearCheck
                // unchecks. Neither must overwrite the stored answer.
                if (i != -1) {
                    // Turns the checked view id into a position 0..3 in questionRadioSet1 and
                    // stores it on the current page's first question.
                    RadioButton rb = (RadioButton) findViewById(i);
                    for (int j=0; j < questionRadioSet1.length; j++) {
                        if (questionRadioSet1[j] == rb && rb.isChecked()) {
                            quizQuestions.get(pageIndex * 2).setAnswerSelected(j);
                        }
                    }
                }
            }
        });

        questionIcon2 = (ImageView) findViewById(R.id.question2_icon);
        questionHeader2 = (TextView) findViewById(R.id.question2);
        questionRadioSet2 = new RadioButton[] {
                (RadioButton) findViewById(R.id.question2_answer0),
                (RadioButton) findViewById(R.id.question2_answer1),
                (RadioButton) findViewById(R.id.question2_answer2),
                (RadioButton) findViewById(R.id.question2_answer3)
        };
        questionsGroup2 = (MultiRowsRadioGroup) findViewById(R.id.questionsGroup2);
        questionsGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same guard and lookup as the first group, but it stores the pick on the current
                // page's second question (pageIndex*2+1).
                if (i != -1) {
                    RadioButton rb = (RadioButton) findViewById(i);
                    for (int j=0; j < questionRadioSet2.length; j++) {
                        if (questionRadioSet2[j] == rb && rb.isChecked()) {
                            quizQuestions.get(pageIndex * 2 + 1).setAnswerSelected(j);
                        }
                    }
                }
            }
        });

        // All four extras are required. Without them the activity closes before reading the names,
        // because the code below calls toUpperCase on them.
        if (getIntent() == null ||
                !getIntent().hasExtra("quizName1") ||
                !getIntent().hasExtra("quizName2") ||
                !getIntent().hasExtra("isName1Female") ||
                !getIntent().hasExtra("isName2Male")) {
            finish();
            return;
        }
        name1 = getIntent().getExtras().getString("quizName1");
        name2 = getIntent().getExtras().getString("quizName2");
        // The true defaults are not used, because the check above already guarantees both keys are
        // present.
        isName1Female = getIntent().getBooleanExtra("isName1Female", true);
        isName2Male = getIntent().getBooleanExtra("isName2Male", true);

        // the last two answers are the two names
        questionRadioSet1[2].setText(name1.toUpperCase());
        questionRadioSet1[3].setText(name2.toUpperCase());
        questionRadioSet2[2].setText(name1.toUpperCase());
        questionRadioSet2[3].setText(name2.toUpperCase());

        prefs = PreferenceManager.getDefaultSharedPreferences(QuizTestActivity.this);

        // build the question set
        int totalQuestionSize = getResources().getStringArray(R.array.questions_array).length;

        // generate simple random sequence
        Random r = new Random();
        // Picks random indices until all indices have been drawn. Insertion order makes the set a
        // random permutation: for ten questions, draws 4, 4, 7 add only 4 then 7. With no
        // questions the loop never runs.
        LinkedHashSet<Integer> randomPicked = new LinkedHashSet<Integer>();
        while (randomPicked.size() < totalQuestionSize) {
            int pickedRandom = r.nextInt(totalQuestionSize);
            randomPicked.add(pickedRandom);
        }

        // populate the list
        Integer[] rndArray = randomPicked.toArray(new Integer[randomPicked.size()]);
        // Takes the first six of the permutation, or all of them if fewer exist, and gives each
        // its own icon.
        for (int i = 0; i < Math.min(QUIZ_QUESTIONS_COUNT, totalQuestionSize); i++) {
            QuizQuestion question = new QuizQuestion(getResources(), rndArray[i]);
            question.setIconResource(
                    getNextRandomIcon()
            );
            quizQuestions.add(question);
        }

        // The first page is drawn only after quizQuestions is filled, because loadPage reads from
        // it.
        loadPage();

        restoreResult();
    }

    /*
     * On back pressed
     */
    @Override
    public void onBackPressed() {

        // Back always returns RESULT_OK with finalValue, which is -1 unless a stored result was
        // restored.
        final Intent result = new Intent();
        result.putExtra(MainActivity.TEST_RESULT, finalValue);

        setResult(Activity.RESULT_OK, result);

        // store the results
        storeResult();

        // call parent method
        super.onBackPressed();
    }

    /*
     * On activity result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Store the results in PrefManager
     */
    private void storeResult() {
        final SharedPreferences.Editor sped = prefs.edit();
        sped.commit();
    }

    /*
     * Restore the results from PrefManager
     */
    private void restoreResult() {
        // All three keys must exist. A missing key leaves finalValue at -1.
        if (prefs.contains(DATE_PREF_KEY + "_your") &&
                prefs.contains(DATE_PREF_KEY + "_partner") &&
                prefs.contains(DATE_PREF_KEY + "_result")) {
            finalValue = prefs.getInt(DATE_PREF_KEY + "_result", -1);

            // This screen looks up none of the result views (pickDate1, resultStatus, calcButton,
            // the frames), so it keeps only the value, which onBackPressed hands back.
            if (finalValue == -1 || pickDate1 == null) {
                return;
            }

            pickDate1.setEnabled(false);
            pickDate2.setEnabled(false);

            int resultId = Helpers.getResultText(finalValue);

            // Putting each word of the result text on its own line.
            String txtRc = getString(resultId).replace(" ", "\n");
            resultStatus.setText(txtRc);

            // show images
            resultStatus.setVisibility(View.VISIBLE);
            imageFaceBookShareFrame.setVisibility(View.VISIBLE);

            // set restart button
            imageRestartFrame.setVisibility(View.VISIBLE);

            // show value
            TextView text = ((TextView) findViewById(R.id.resultCalcText));
            text.setVisibility(View.VISIBLE);
            text.setText(String.valueOf(finalValue));

            // The button looks enabled but does not respond to taps once a result is shown.
            calcButton.setEnabled(true);
            calcButton.setClickable(false);

            findViewById(R.id.result_calc_icon).setVisibility(View.INVISIBLE);
        }
    }

    /*
     * Clear the results in PrefManager
     */
    public static void clearResult(SharedPreferences prefs) {
        // Removes the keys that restoreResult checks, plus "date". commit writes them
        // synchronously before it returns.
        final SharedPreferences.Editor sped = prefs.edit();
        sped.remove(DATE_PREF_KEY + "_your");
        sped.remove(DATE_PREF_KEY + "_partner");
        sped.remove(DATE_PREF_KEY + "_result");
        sped.remove("date");
        sped.commit();
    }

    @Override
    protected void onPause() {
        // Each lifecycle callback passes to the banner ad only if InitAds returned one.
        if (bottomAd != null) {
            bottomAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bottomAd != null) {
            bottomAd.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (bottomAd != null) {
            bottomAd.destroy();
        }
        super.onDestroy();
        // The content views are unbound after super.onDestroy, once the ad has already been
        // destroyed.
        Helpers.unbindDrawables(getWindow().getDecorView().findViewById(android.R.id.content));
    }
}
