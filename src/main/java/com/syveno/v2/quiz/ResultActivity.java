/*
 * Shows the result of a two-name compatibility quiz. It scores the answered questions sent in the
 * launching Intent, animates the percentage and up to three comment lines, and then offers a
 * screenshot share and a restart. onCreate wires the views and handlers, then takes one of two
 * paths. If any of the name1, name2 or result preference keys is missing, it reads the quiz from
 * Intent extras and starts doFinalAnim; otherwise it rebuilds the finished screen from
 * SharedPreferences. doFinalAnim chains animations and Timer callbacks, and each callback posts
 * back to the UI thread. onBackPressed saves the shown result for the next launch, and the restart
 * button erases it and finishes.
 */
package com.syveno.v2.quiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ResultActivity extends Activity
{
	/**
	 * Prefix of the preference keys that hold the last shown result: the suffixes _name1, _name2,
	 * _result and _comment1 to _comment3 are written by storeResult, read by restoreResult and
	 * removed by clearResult.
	 */
	public static final String QUIZ_PREF_KEY = "lastQuizTest";
	/**
	 * Prefix of the keys checked when the score is produced: if ".res_1_enabled" is true, the int
	 * under ".res_1_value" replaces the computed score and PrankActivity.nextResult is called.
	 */
	public static final String PRANK_TYPE = "prankQuiz";
	
	private ShareDialog shareDialog;  
	private CallbackManager callbackManager;

	private SharedPreferences prefs = null;
	
	private AdView bottomAd;
	private ImageButton imageRestart;
	private View imageRestartFrame;
	private TextView resultStatus = null;
	private ImageButton calcButton = null;
	private ImageButton imageFaceBookShare;
	private View imageFaceBookShareFrame;
	private View blinkText;
	private View summaryBox = null;
	private View questionFace = null;
	
	/**
	 * Filled only on the Intent path from the extras "answer1" to "answerN"; it stays null when
	 * the result is restored from preferences.
	 */
	private List<QuizQuestion> answeredQuestions = null;
	
	private String quizName1 = null;
	private String quizName2 = null;
	
	private boolean isName1Female = true;
	private boolean isName2Male = true;
	
	/**
	 * Buckets for answer scores 2, 1, 0, -1 and -2, filled by calcResult and read by
	 * getResultTexts; calcResult only appends to them and never clears them.
	 */
	private List<QuizQuestion> bestAnswers = new ArrayList<QuizQuestion>();
	private List<QuizQuestion> goodAnswers = new ArrayList<QuizQuestion>();
	private List<QuizQuestion> neutralAnswers = new ArrayList<QuizQuestion>();
	private List<QuizQuestion> badAnswers = new ArrayList<QuizQuestion>();
	private List<QuizQuestion> worstAnswers = new ArrayList<QuizQuestion>();
	
	private TextView resultNames = null;
	private TextView comment1 = null;
	private TextView comment2 = null;
	private TextView comment3 = null;
	
	/**
	 * Screenshot taken when the share button is pressed and reused by the post button, so post
	 * always shares the image shown in the preview.
	 */
	private Bitmap shotBmp = null;
	
	private View fbShareDialog = null;
	private Button postButton = null;
	private Button cancelButton = null;
	private ImageView previewImage = null;
	private TextView previewText = null;
	private ProgressBar progressBar = null;
	
	/**
	 * The displayed percentage; -1 means no result yet, which storeResult treats as nothing to
	 * save and restoreResult treats as no stored result.
	 */
	private int finalValue = -1;
	
	/**
	 * Tick counter for the count-up timer; it is only touched inside runnables posted to the UI
	 * thread, so it needs no locking.
	 */
	private int animCounter = 0;
	
	/**
	 * Produces a percentage clamped to 23..100: a base of 65, plus Gaussian noise centred on +1
	 * with standard deviation 3, plus the normalised answer score. It also sorts each counted
	 * question into a score bucket as a side effect, so getResultTexts gives meaningful output
	 * only after this has run.
	 */
	private int calcResult()
	{
		// base result value
		double resultVal = 65;
		
		double modifier = 1.0 + new Random().nextGaussian() * 3;
		resultVal += modifier;
		
		double rawVal = 0.0, maxVal = 0.0;
		
		for (QuizQuestion question : answeredQuestions)
		{
			// Questions whose selected answer index is 0 are skipped, adding neither to maxVal, to
			// rawVal nor to any bucket.
			if (question.getAnswerSelected() == 0)
				continue;
			
			maxVal += 1.0;
			
			// The flag passed is the inverse of isName1Female. A score outside -2..2 lands in no
			// bucket but is still added to rawVal.
			int scoreSign = question.getScore(! isName1Female);
			switch (scoreSign)
			{
				case -2:
					worstAnswers.add(question);
					break;
					
				case -1:
					badAnswers.add(question);
					break;
					
				case 0:
					neutralAnswers.add(question);
					break;

				case 1:
					goodAnswers.add(question);
					break;
					
				case 2:
					bestAnswers.add(question);
					break;
					
				default:
					break;
			}
			
			rawVal += scoreSign;
		}
		
		// Normalises the sum by the largest possible magnitude (2 per answered question), giving
		// -1..1 for scores in -2..2. For example, scores 2, 1 and -1 give 2 / 6 = 0.33. With no
		// counted answer the sum stays 0.
		rawVal /= Math.max(1.0, maxVal * 2);
		
		// A positive score is scaled by a fixed 55: 0.33 becomes 18.3, so with noise near +1 the
		// sum 65 + 1 + 18.3 = 84.3 rounds up to 85.
		if (rawVal > 0.0)
		{
			rawVal *= 55.0;
		}
		else
		{
			// A zero or negative score is scaled by a random 20..34 plus further noise: -0.5 times
			// about 26 gives -13, so 65 + 1 - 13 = 53. A score of exactly 0, as with no counted
			// answers, stays 0 whatever the factor.
			rawVal *= (new Random().nextInt(15) + 20) + (1.0 + new Random().nextGaussian() * 3);
		}

		// Clamped before rounding up: 66 - 45 = 21 is raised to 23, while 66 - 31.5 = 34.5 becomes
		// 35.
		double finalVal = Math.ceil(Math.min(100.0, Math.max(23.0, resultVal + rawVal)));		
		return (int)finalVal;
	}
	
	/**
	 * Negative texts for bad answers, then worst answers, go in order; positive texts are then
	 * inserted near the front, each with "NAME" replaced by the capitalised second name. A
	 * positive text is skipped only once two positives are in and the list already holds three, so
	 * the list can be longer than three; only the first three are shown.
	 */
	private List<String> getResultTexts()
	{
		ArrayList<String> texts = new ArrayList<String>();
		
		for (QuizQuestion question : badAnswers)
		{
			texts.add(question.getAnswerNegativeText().replace("NAME", capitalize(quizName2)));
		}
		
		for (QuizQuestion question : worstAnswers)
		{
			texts.add(question.getAnswerNegativeText().replace("NAME", capitalize(quizName2)));
		}

		int goodCount = 0;
		
		for (QuizQuestion question : bestAnswers)
		{
			if (goodCount >= 2 && texts.size() >= 3)
				continue;
			
			// Best texts always go to index 0, so the last best answer processed ends up first.
			texts.add(0, question.getAnswerPositiveText().replace("NAME", capitalize(quizName2)));
			goodCount++;
		}
		
		for (QuizQuestion question : goodAnswers)
		{
			if (goodCount >= 2 && texts.size() >= 3)
				continue;
			
			// The first positive text overall goes to the front, and later good texts go to index
			// 1. Example: bad A, best B, good C gives [A], then [B, A], then [B, C, A].
			texts.add(goodCount == 0 ? 0 : 1, question.getAnswerPositiveText().replace("NAME", capitalize(quizName2)));
			goodCount++;
		}
		
		return texts;
	}
	
	/**
	 * Upper-cases only the first character; null, empty and one-character strings come back
	 * unchanged, so "a" stays lower case.
	 */
	private String capitalize(String str)
	{
		if (str == null || str.length() <= 1)
			return str;
		
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}
	
	/**
	 * A list that is too short or an empty entry hides the view with GONE, so an empty comment
	 * saved by storeResult stays hidden after a restore.
	 */
	private void setCommentText(TextView txtView, List<String> values, int index)
	{
		if (values.size() > index && values.get(index).length() > 0)
		{
			txtView.setVisibility(View.VISIBLE);
			txtView.setText(values.get(index));
		}
		else
		{
			txtView.setText("");
			txtView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, which the framework enforces by
		// throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_layout);
		
		// Initialised before the CallbackManager and ShareDialog that use it are created.
		FacebookSdk.sdkInitialize(getApplicationContext());
		
		// Initialize facebook 
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(
                callbackManager, 
                new FacebookCallback<Sharer.Result>() 
                {
                    @Override
                    public void onSuccess(Sharer.Result result) 
                    {
                
                    }
                
                    @Override
                    public void onCancel() 
                    {
                
                    }
                
                    @Override
                    public void onError(FacebookException error) 
                    {
                    	// Error callbacks may arrive off the UI thread, so the toast is posted to
                    	// it.
                    	runOnUiThread(new Runnable() 
                    	{
							@Override
							public void run()
							{
                        		Toast.makeText(getApplicationContext(), "You need to install Facebook App to post!", Toast.LENGTH_LONG).show();
							}
						});
                    }
                }
        );		
		
		bottomAd = Helpers.InitAds(this, R.id.ad_name_view);		
		
		Helpers.setFont(this, new int[] {R.id.titleText, R.id.nameStatus, R.id.firstCommentLabel, R.id.secondCommentLabel, R.id.thirdCommentLabel, R.id.resultNames, R.id.resultCalcTextBlinking, R.id.resultCalcText }, getString(R.string.title_font));
		Helpers.fixFontSize(this, new int[] { R.id.titleText });
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Each flag keeps its field default of true when the extra is absent.
		isName1Female = getIntent().getBooleanExtra("isName1Female", isName1Female);
		isName2Male = getIntent().getBooleanExtra("isName2Male", isName2Male);
		
		resultNames = (TextView) findViewById(R.id.resultNames);
		blinkText = findViewById(R.id.resultCalcTextBlinking);
		
		imageFaceBookShare = (ImageButton)findViewById(R.id.resultFaceBookShare);
		imageFaceBookShareFrame = findViewById(R.id.resultFaceBookShareFrame);
		// Share and restart stay hidden until the final animation fades them in, or restoreResult
		// shows them.
		imageFaceBookShareFrame.setVisibility(View.INVISIBLE);
		
		imageRestart = (ImageButton)findViewById(R.id.resultRestart);
		imageRestartFrame = findViewById(R.id.resultRestartFrame);
		imageRestartFrame.setVisibility(View.INVISIBLE);
		
		comment1 = (TextView) findViewById(R.id.firstCommentLabel);
		comment2 = (TextView) findViewById(R.id.secondCommentLabel);
		comment3 = (TextView) findViewById(R.id.thirdCommentLabel);
		
		summaryBox = findViewById(R.id.summary_box);

		questionFace = findViewById(R.id.questionFaceFrame);
		resultStatus = (TextView) findViewById(R.id.nameStatus);
		calcButton = (ImageButton) findViewById(R.id.resultCalcResultButton);
		calcButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doFinalAnim();				
			}
		});
		
		// Enabled but not clickable, so the button is drawn normally while taps are ignored; the
		// restart handler sets the opposite pair just before finishing.
		calcButton.setEnabled(true);
		calcButton.setClickable(false);
		
		fbShareDialog = findViewById(R.id.facebook_share_dialog);
		fbShareDialog.setVisibility(View.GONE);
		
		// The listener reads previewText and previewImage, which are assigned further down in
		// onCreate; this works because it only runs after onCreate returns.
		imageFaceBookShare.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// generate preview text and image
				previewText.setText(getString(R.string.quiz_publish_text) + " " + finalValue + "%\n" + getString(R.string.this_means) + ": " + getString(Helpers.getResultText(finalValue)));
				// Captures the content view as it is on screen, including the result number and
				// comments, for both the preview and the post.
				shotBmp = Helpers.screenShot(getWindow().getDecorView().findViewById(android.R.id.content));
				previewImage.setImageBitmap(shotBmp);
				
				fbShareDialog.setVisibility(View.VISIBLE);
			}
		});
		
		progressBar = (ProgressBar) findViewById(R.id.calcProgressBar);
		progressBar.setVisibility(View.INVISIBLE);
		
		previewImage = (ImageView) findViewById(R.id.facebook_prevew_image);
		previewText = (TextView) findViewById(R.id.facebook_prevew_text);
		
		postButton = (Button) findViewById(R.id.facebook_share_post);
		postButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// post to facebook
				SharePhoto photo = new SharePhoto.Builder().setBitmap(shotBmp).setCaption(previewText.getText().toString() + "\n\n" + getString(R.string.facebook_feed_promo_text)).build();
				SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
				
				// When the share dialog cannot show photo content a toast explains this instead;
				// the preview panel is hidden either way.
				if (ShareDialog.canShow(SharePhotoContent.class))
				{
				    ShareDialog.show(ResultActivity.this, content);
				}
				else
				{
                	runOnUiThread(new Runnable() 
                	{
						@Override
						public void run()
						{
	                		Toast.makeText(getApplicationContext(), "You need to install Facebook App to post!", Toast.LENGTH_LONG).show();
						}
					});
				}
				
				// hide share dialog
				fbShareDialog.setVisibility(View.GONE);
			}
		});
		cancelButton = (Button) findViewById(R.id.facebook_share_cancel);
		cancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				fbShareDialog.setVisibility(View.GONE);
			}
		});
		
		// Returns the views to their pre-calculation state, resets finalValue to -1, erases the
		// stored result and name keys, then closes the screen.
		imageRestart.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				blinkText.clearAnimation();
				blinkText.setVisibility(View.INVISIBLE);
				imageFaceBookShareFrame.clearAnimation();
				imageFaceBookShareFrame.setVisibility(View.INVISIBLE);
				imageRestartFrame.clearAnimation();
				imageRestartFrame.setVisibility(View.INVISIBLE);
				resultStatus.clearAnimation();
				resultStatus.setVisibility(View.INVISIBLE);
				
				TextView calcText = (TextView) findViewById(R.id.resultCalcText);
				
				calcText.clearAnimation();
				calcText.setVisibility(View.INVISIBLE);
				

				calcButton.clearAnimation();
				calcButton.setEnabled(false);
				calcButton.setClickable(true);
				
				View calcIcon = findViewById(R.id.result_calc_icon);
				calcIcon.clearAnimation();
				calcIcon.setVisibility(View.VISIBLE);
				
				resultStatus.clearAnimation();
				resultStatus.setVisibility(View.VISIBLE);
				resultStatus.setText(R.string.how_do_you_fit);
				
				finalValue = -1;
				
				ResultActivity.clearResult(prefs);
				finish();
			}
		});
		
		// Taken only when any one of the three required keys is missing; comments are optional and
		// fall back to empty strings on restore.
		if (! prefs.contains(QUIZ_PREF_KEY+"_name1") || ! prefs.contains(QUIZ_PREF_KEY+"_name2") || ! prefs.contains(QUIZ_PREF_KEY+"_result"))
		{
			// close if the intent lacks quiz data
			if ((! getIntent().hasExtra("quizName1") || ! getIntent().hasExtra("quizName2") || ! getIntent().hasExtra("isName1Female") || ! getIntent().hasExtra("isName2Male")) || ! getIntent().hasExtra("answerCnt"))
			{
				finish();
				return;
			}
			
			// The -1 default cannot be reached after the hasExtra check, but any negative count
			// still closes the screen. A count of 0 gives an empty list, so the score is the base
			// plus noise only.
			int answerCount = getIntent().getIntExtra("answerCnt", -1);

			if (answerCount < 0)
			{
				finish();
				return;
			}
			
			answeredQuestions = new ArrayList<QuizQuestion>();
			
			for (int i=0; i<answerCount; i++)
			{
				// Extras are numbered from 1, so a count of 3 needs "answer1", "answer2" and
				// "answer3", each a Bundle.
				String answerIndex = "answer"+String.valueOf(i+1);
				if (! getIntent().hasExtra(answerIndex))
				{
					// close if an answer is missing
					finish();
					return;
				}
				
				answeredQuestions.add(new QuizQuestion(getIntent().getBundleExtra(answerIndex)));
			}
			
			quizName1 = getIntent().getStringExtra("quizName1");
			quizName2 = getIntent().getStringExtra("quizName2");
			
			resultNames.setText(capitalize(quizName1) + " & " + capitalize(quizName2));
			
			// performClick invokes the button's listener directly, which calls doFinalAnim.
			calcButton.performClick();
			
			final Timer finalizeTimer = new Timer();
			
			TimerTask finalizeRequest = new TimerTask()
			{
				@Override
				public void run()
				{
					// The one task is done, so its timer thread ends.
					finalizeTimer.cancel();
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							doFinalAnim();
						}						
					});
				}
			};
			
			// Timer tasks run on a background thread, so doFinalAnim is posted to the UI thread
			// after 150 ms.
			finalizeTimer.schedule(finalizeRequest, 150);
		}
		else
		{
			restoreResult();
		}
	}
	
	/**
	 * Phase one shrinks the button and icon and fades the status over 3 seconds. When the button
	 * shrink ends, text blinks for 1.5 seconds, then the score is computed, comments are filled
	 * and the number grows in. A 100 ms timer then counts the displayed number up over 30 ticks
	 * and finally fades in the status, summary and buttons.
	 */
	private void doFinalAnim()
	{
		final TextView calcText =(TextView) findViewById(R.id.resultCalcText);
		
		calcText.clearAnimation();
		calcText.setVisibility(View.INVISIBLE);
		
		resultStatus.clearAnimation();
		resultStatus.setVisibility(View.INVISIBLE);

		// Stops taps on the button from restarting the sequence while it runs.
		calcButton.setClickable(false);
		
		ScaleAnimation finitoAnim1 = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		finitoAnim1.setFillAfter(true);
		finitoAnim1.setFillEnabled(true);
		finitoAnim1.setDuration(3000);
		finitoAnim1.setRepeatCount(0);
		finitoAnim1.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				final Animation blink = AnimationUtils.loadAnimation(ResultActivity.this, R.anim.anim_blink);

				final Timer timer = new Timer();
				TimerTask resultBlinkTask = new TimerTask()
				{
					@Override
					public void run()
					{
						// Each timer here runs a single task, so it is cancelled to end its
						// thread.
						timer.cancel();
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								int val = calcResult();
								// calcResult still runs when the stored value overrides it,
								// because the comment texts come from the buckets it fills.
								if (prefs.getBoolean(PRANK_TYPE+".res_1_enabled", false))
								{
									val = prefs.getInt(PRANK_TYPE+".res_1_value", val);
									PrankActivity.nextResult(ResultActivity.this, PRANK_TYPE);	
								}
								
								TextView calcText = (TextView) findViewById(R.id.resultCalcText);
								// finalValue is set here and then read by the count-up ticks, the
								// share caption and storeResult.
								calcText.setText(String.valueOf((finalValue = val)));
								
								List<String> texts = getResultTexts();
								
								setCommentText(comment1, texts, 0);
								setCommentText(comment2, texts, 1);
								setCommentText(comment3, texts, 2);
								
								blinkText.clearAnimation();
								blinkText.setVisibility(View.INVISIBLE);
								
								AlphaAnimation fadeout = new AlphaAnimation(1.0f , 0.0f);
								fadeout.setDuration(2000);
								fadeout.setRepeatCount(0);
								fadeout.setStartOffset(2000);
								fadeout.setFillAfter(true);
								
								questionFace.setAnimation(fadeout);
								questionFace.startAnimation(fadeout);
								

								ScaleAnimation finitoAnim3 = new ScaleAnimation( 0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								finitoAnim3.setFillAfter(true);
								finitoAnim3.setFillEnabled(true);
					            finitoAnim3.setDuration(3000);
					            finitoAnim3.setRepeatCount(0);
					            calcButton.setAnimation(finitoAnim3);
					            calcButton.startAnimation(finitoAnim3);
								
								ScaleAnimation finitoAnim2 = new ScaleAnimation( 0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								finitoAnim2.setFillAfter(true);
								finitoAnim2.setFillEnabled(true);
								finitoAnim2.setDuration(3000);
								finitoAnim2.setRepeatCount(0);
								calcText.setAnimation(finitoAnim2);
								calcText.startAnimation(finitoAnim2);
								
								animCounter = 1;
								
								final Timer finalizeTimer = new Timer();
								
								TimerTask finalizeRequest = new TimerTask()
								{
									@Override
									public void run()
									{
										runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												// Integer division spreads the count over 30 ticks.
												// For finalValue 80: tick 1 shows 2, tick 15 shows
												// 40 and tick 30 shows 80. At 100 ms per tick this
												// takes about 3 seconds.
												int num = Math.min(finalValue*(animCounter++)/30, finalValue);
												
												calcText.setText(String.valueOf(num));
												
												// After the 30th tick animCounter is 31, so the
												// timer stops and the closing fade-ins start once.
												if (animCounter > 30)
												{
													finalizeTimer.cancel();
													
													AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
													fadeIn.setDuration(2500);
													fadeIn.setInterpolator(new DecelerateInterpolator());
													fadeIn.setRepeatCount(0);
													fadeIn.setFillAfter(true);
													
													resultStatus.setText(Helpers.getResultText(finalValue));
													resultStatus.setAnimation(fadeIn);
													resultStatus.startAnimation(fadeIn);
													
													summaryBox.setVisibility(View.VISIBLE);
													summaryBox.setAnimation(fadeIn);
													resultStatus.startAnimation(fadeIn);
													
													fadeIn = new AlphaAnimation(0.0f, 1.0f);
													fadeIn.setDuration(2500);
													fadeIn.setStartOffset(2500);
													fadeIn.setInterpolator(new DecelerateInterpolator());
													fadeIn.setRepeatCount(0);
													fadeIn.setFillAfter(true);

													imageFaceBookShareFrame.setAnimation(fadeIn);
													imageFaceBookShare.startAnimation(fadeIn);

													imageRestartFrame.setAnimation(fadeIn);
													imageRestartFrame.startAnimation(fadeIn);
												}
											}						
										});
									}
								};

								// The first tick comes after 100 ms, then one every 100 ms until
								// cancelled above.
								finalizeTimer.schedule(finalizeRequest, 100, 100);
							}
						});
					}		
				};

				timer.schedule(resultBlinkTask, 1500);		

				blinkText.setAnimation(blink);
				blinkText.startAnimation(blink);
			}
		});
		
		calcButton.setAnimation(finitoAnim1);
		calcButton.startAnimation(finitoAnim1);
		
		final View calcIcon = findViewById(R.id.result_calc_icon);
		
		ScaleAnimation finitoAnim2 = new ScaleAnimation( 1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		finitoAnim2.setFillAfter(true);
		finitoAnim2.setFillEnabled(true);
		finitoAnim2.setDuration(3000);
		finitoAnim2.setRepeatCount(0);
		calcIcon.setAnimation(finitoAnim2);
		calcIcon.startAnimation(finitoAnim2);
		
		AlphaAnimation fadeoutReady =  new AlphaAnimation(1.0f , 0.0f);
		fadeoutReady.setDuration(3000);
		fadeoutReady.setRepeatCount(0);
		fadeoutReady.setFillAfter(true);
		
		resultStatus.setAnimation(fadeoutReady);
		resultStatus.startAnimation(fadeoutReady);
	}

	private void hideKeyboard()
	{
		InputMethodManager keyboard = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
		View focused = getCurrentFocus();
		
		// Without a focused view there is no window token to hide the keyboard from.
		if (focused == null)
			return;
		
		keyboard.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * The first back press only closes an open share preview. Otherwise the result is saved before
	 * leaving, so the next launch shows it again.
	 */
	@Override
	public void onBackPressed()
	{
		// hide fb share if opened
		if (fbShareDialog.getVisibility() == View.VISIBLE)
		{
			fbShareDialog.setVisibility(View.GONE);
			return;
		}
		
		storeResult();
		// show an interstitial on exit if enabled
		boolean showFinishAd = true;
		try
		{
			// A remote "finishAd" setting decides whether to show the ad; any exception while
			// reading it leaves the default of true.
			showFinishAd = Boolean.parseBoolean(AppBrain.getSettings().get("finishAd", "true"));
		}
		catch (Exception ex) {}
		
		if (showFinishAd)
		{
			InterstitialAd ad = Helpers.getInterstitialAd(this);
			// If there is no ad or maybeShowInterstitial returns false, the normal back handling
			// runs. Otherwise the given Runnable is the one that calls finish.
			if (ad == null || !Helpers.maybeShowInterstitial(this, ad, new Runnable()
			{
				@Override
				public void run()
				{
					finish();
				}
			}))
				super.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult(requestCode, resultCode, data);
    }
		
    /**
     * An incomplete result removes every stored key instead of saving, so a later launch
     * recomputes from its Intent rather than restoring a half-finished screen. commit writes
     * synchronously, so the data is stored before the activity exits.
     */
    private void storeResult()
	{
		SharedPreferences.Editor editor = prefs.edit();
		
		if (quizName1 == null || quizName2 == null || finalValue == -1)
		{
			editor.remove(QUIZ_PREF_KEY+"_name1");
			editor.remove(QUIZ_PREF_KEY+"_name2");
			editor.remove(QUIZ_PREF_KEY+"_result");
			editor.remove(QUIZ_PREF_KEY+"_comment1");
			editor.remove(QUIZ_PREF_KEY+"_comment2");
			editor.remove(QUIZ_PREF_KEY+"_comment3");
		}
		else
		{
			editor.putString(QUIZ_PREF_KEY+"_name1", quizName1);
			editor.putString(QUIZ_PREF_KEY+"_name2", quizName2);
			editor.putInt(QUIZ_PREF_KEY+"_result", finalValue);
			editor.putString(QUIZ_PREF_KEY+"_comment1", comment1.getText().toString());
			editor.putString(QUIZ_PREF_KEY+"_comment2", comment2.getText().toString());
			editor.putString(QUIZ_PREF_KEY+"_comment3", comment3.getText().toString());
		}
		
		editor.commit();
	}
	
	/**
	 * Rebuilds the final screen directly, without animation. It returns false when a key is
	 * missing or the stored result is -1; onCreate ignores the return value.
	 */
	private boolean restoreResult()
	{
		if (! prefs.contains(QUIZ_PREF_KEY+"_name1") || ! prefs.contains(QUIZ_PREF_KEY+"_name2") || ! prefs.contains(QUIZ_PREF_KEY+"_result"))
			return false;

		finalValue  = prefs.getInt(QUIZ_PREF_KEY+"_result", -1);
		
		if (finalValue == -1)
			return false;

		quizName1 = prefs.getString(QUIZ_PREF_KEY+"_name1", "");
		quizName2 = prefs.getString(QUIZ_PREF_KEY+"_name2", "");
		
		resultNames.setText(capitalize(quizName1) + " & " + capitalize(quizName2));
		
		// Spaces in the status text become line breaks here; the animated path sets the same text
		// unchanged.
		String res = getString(Helpers.getResultText(finalValue)).replace(" ", "\n");
		
		resultStatus.setText(res);
		resultStatus.setVisibility(View.VISIBLE);
		
		imageFaceBookShareFrame.setVisibility(View.VISIBLE);
		imageRestartFrame.setVisibility(View.VISIBLE);
		
		TextView calcText = (TextView) findViewById(R.id.resultCalcText);
		
		calcText.setVisibility(View.VISIBLE);
		calcText.setText(String.valueOf(finalValue));
		
		calcButton.setEnabled(true);
		calcButton.setClickable(false);
		
		View calcIcon = findViewById(R.id.result_calc_icon);
		calcIcon.setVisibility(View.INVISIBLE);
		
		summaryBox.setVisibility(View.VISIBLE);
		
		// Always three entries, so setCommentText hides only the entries that are empty.
		List<String> list = new ArrayList<String>();
		
		list.add(prefs.getString(QUIZ_PREF_KEY+"_comment1", ""));
		list.add(prefs.getString(QUIZ_PREF_KEY+"_comment2", ""));
		list.add(prefs.getString(QUIZ_PREF_KEY+"_comment3", ""));
		
		setCommentText(comment1, list, 0);
		setCommentText(comment2, list, 1);
		setCommentText(comment3, list, 2);
		
		questionFace.setVisibility(View.GONE);
		
		return true;
	}

	/**
	 * Static and given the preferences as a parameter, so it needs no activity instance. Besides
	 * the result keys, it also removes "name", "quizName1" and "quizName2".
	 */
	public static void clearResult(SharedPreferences sp)
	{
		SharedPreferences.Editor editor = sp.edit();

		editor.remove(QUIZ_PREF_KEY+"_name1");
		editor.remove(QUIZ_PREF_KEY+"_name2");
		editor.remove(QUIZ_PREF_KEY+"_result");
		editor.remove(QUIZ_PREF_KEY+"_comment1");
		editor.remove(QUIZ_PREF_KEY+"_comment2");
		editor.remove(QUIZ_PREF_KEY+"_comment3");

		editor.remove("name");
		editor.remove("quizName1");
		editor.remove("quizName2");
		
		editor.commit();
	}

	@SuppressWarnings("unused")
	private void loadBanner()
	{
    }
	
	@Override
	protected void onPause()
	{
		// The banner is paused, resumed and destroyed in step with the activity; it is null when
		// Helpers.InitAds returned none.
		if(bottomAd != null)
		{
			bottomAd.pause();
		}

		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		if (bottomAd != null)
		{
			bottomAd.resume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() 
	{
		if (bottomAd != null)
		{
			bottomAd.destroy();
		}

		super.onDestroy();
		// Runs after super.onDestroy, so drawables are released once the ad is destroyed.
		Helpers.unbindDrawables(findViewById(android.R.id.content));
	}
	
	
}
