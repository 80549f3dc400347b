/*
 * Collects two names with a gender toggle pair for each, keeps them in the default
 * SharedPreferences, and launches the quiz screen, or the result screen when a quiz result is
 * already stored. onCreate binds the views and listeners. onResume rebuilds the form from the keys
 * isName1Female, isName2Male, quizName1 and quizName2, and locks it once both names are stored.
 * The restart button removes the stored names and test keys so the form can be edited again.
 * Launches from the calculate button go through startWithAd, onStart shows a one-time cookies
 * notice, and the banner follows the activity lifecycle.
 */
package com.syveno.v2.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

	public static final String TEST_RESULT = "test_result";
	public static final int IMAGE_TEST_REQUEST = 624;
	public static final int DATE_TEST_REQUEST = 625;
	public static final int NAME_TEST_REQUEST = 626;
	public static final int FINGER_TEST_REQUEST = 627;
	public static final int HEART_TEST_REQUEST = 628;
	public static final int QUIZ_TEST_REQUEST = 629;
	private static final int MENU_ABOUT_ITEM_ID = 0;
	private static boolean fromReminder;
	private SharedPreferences prefs = null;
	private TextView resultStatus = null;
	private TextView name1Label = null;
	private TextView name2Label = null;
	private ToggleButton name1Male = null;
	private ToggleButton name1Female = null;
	private EditText editName1;
	private ImageButton imageRestart;
	private View imageRestartFrame;
	private EditText editName2;
	private ImageButton imageFaceBookShare;
	private View imageFaceBookShareFrame;
	private ImageButton calcButton;
	private ImageView name1Icon;
	private ImageView name2Icon;
	private ToggleButton name2Female;
	private ToggleButton name2Male;
	private String myHashCode = null;
	private Bitmap shotBmp = null;
	private View fbShareDialog = null;
	private Button postButton = null;
	private Button cancelButton = null;
	private ImageView previewImage = null;
	private TextView previewText = null;
	private ProgressBar progressBar = null;
	private int finalValue = -1;
	private int animCounter = 0;
	private float rotation = 0;
	private float oldRotation = 0;
	private AdView adView;
	private boolean showStartAd;

	/**
	 * Uses apply, so the write is asynchronous; the toggle listeners call this on every change.
	 */
	private void setBooleanSetting(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	@Override
	protected void onDestroy() {
		// adView is only assigned in the MobileAds initialization callback, so it can still be
		// null if the activity ends before initialization finishes.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Starts the intent, putting an interstitial in front of it when the remote "startAd" setting
	 * allows. showStartAd stays true if that setting cannot be read. Any value other than "true"
	 * (case-insensitive) turns the ad off.
	 */
	private void startWithAd(final Intent intent) {
		showStartAd = true;
		try {
			showStartAd = Boolean.parseBoolean(AppBrain.getSettings().get("startAd", "true"));
		} catch (Exception e) {
		}
		// Wrapping the launch in a Runnable lets the same action run either directly or be handed
		// to the interstitial helper.
		Runnable acti = new Runnable() {
			public void run() {
				startActivity(intent);
			}
		};

		if (showStartAd) {
			InterstitialAd interstitialAd = Helpers.getInterstitialAd(this);
			// Short-circuit order matters: with a null ad the helper is never called, and when the
			// helper returns false the intent starts directly, so the user is never left without a
			// launch from this method.
			if (interstitialAd == null || !Helpers.maybeShowInterstitial(this, interstitialAd, acti)) {
				acti.run();
			}
		} else
			acti.run();

	}

	/** Called when the activity is first created. */
	@SuppressLint({ "NewApi", "SetTextI18n" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this has to precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Initialization is asynchronous, so adView stays null until the callback runs; onResume,
		// onPause and onDestroy check for that. The interstitial call here discards its result.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				adView = Helpers.InitAds(MainActivity.this, R.id.ad_main_view);
				Helpers.getInterstitialAd(MainActivity.this);
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AppBrain.init(this);

		// True for ldpi and mdpi screens (DENSITY_DEFAULT is mdpi); the flag is a static on
		// Helpers, so it is shared.
		Helpers.isLowDpi = getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW
				|| getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_DEFAULT;
		Helpers.setFont(MainActivity.this, new int[] { R.id.titleText, R.id.resultStatus, R.id.firstNameLabel,
				R.id.secondNameLabel, R.id.name1, R.id.name2 }, getString(R.string.title_font));
		Helpers.fixFontSize(MainActivity.this, new int[] { R.id.titleText });

		resultStatus = (TextView) findViewById(R.id.resultStatus);

		imageFaceBookShare = (ImageButton) findViewById(R.id.resultFaceBookShare);
		imageFaceBookShareFrame = findViewById(R.id.resultFaceBookShareFrame);
		imageRestart = (ImageButton) findViewById(R.id.resultRestart);
		imageRestartFrame = findViewById(R.id.resultRestartFrame);
		fbShareDialog = findViewById(R.id.facebook_share_dialog);
		fbShareDialog.setVisibility(View.GONE);
		editName1 = (EditText) findViewById(R.id.name1);
		name1Label = (TextView) findViewById(R.id.firstNameLabel);
		editName2 = (EditText) findViewById(R.id.name2);
		name2Label = (TextView) findViewById(R.id.secondNameLabel);

		name2Label.setText(R.string.his_name);

		name1Male = (ToggleButton) findViewById(R.id.name1_male);
		name1Female = (ToggleButton) findViewById(R.id.name1_female);
		name1Icon = (ImageView) findViewById(R.id.name1_icon);
		// The first-run default is true, so name1 starts as female and name2 as male.
		name1Icon.setImageResource(prefs.getBoolean("isName1Female", true) ? R.drawable.female : R.drawable.male);
		// The checked state is set before this toggle's listener is attached, so restoring it
		// writes nothing back to the preferences.
		name1Male.setChecked(!prefs.getBoolean("isName1Female", true));
		name1Male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Each pair keeps exactly one button checked: setting the partner fires the
				// partner's listener, which sets this button back to its current state.
				// CompoundButton only notifies on a real change, so the chain stops there.
				name1Female.setChecked(!b);
				name1Icon.setImageResource(b ? R.drawable.male : R.drawable.female);
				setBooleanSetting("isName1Female", !b);
			}
		});
		name1Female.setChecked(prefs.getBoolean("isName1Female", true));
		name1Female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				name1Male.setChecked(!b);
				name1Icon.setImageResource(!b ? R.drawable.male : R.drawable.female);
				setBooleanSetting("isName1Female", b);
			}
		});

		name2Male = (ToggleButton) findViewById(R.id.name2_male);
		name2Male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				name2Female.setChecked(!b);
				name2Icon.setImageResource(b ? R.drawable.male : R.drawable.female);
				// Only the second person's label follows gender; the first person's label is never
				// changed here.
				name2Label.setText(b ? R.string.his_name : R.string.her_name);
				setBooleanSetting("isName2Male", b);
			}
		});
		name2Female = (ToggleButton) findViewById(R.id.name2_female);
		name2Female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				name2Male.setChecked(!b);
				name2Icon.setImageResource(!b ? R.drawable.male : R.drawable.female);

				name2Label.setText(!b ? R.string.his_name : R.string.her_name);
				setBooleanSetting("isName2Male", !b);
			}
		});
		// name2Icon must be assigned before the setChecked calls below, because they fire the
		// listeners above, which use it.
		name2Icon = (ImageView) findViewById(R.id.name2_icon);
		name2Male.setChecked(prefs.getBoolean("isName2Male", true));
		name2Female.setChecked(!prefs.getBoolean("isName2Male", true));
		name2Icon.setImageResource(prefs.getBoolean("isName2Male", true) ? R.drawable.male : R.drawable.female);

		// Overrides the fixed his_name text set earlier, so the label matches the stored gender.
		name2Label.setText(!prefs.getBoolean("isName2Male", true) ? R.string.her_name : R.string.his_name);

		imageFaceBookShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppWallDialog appWallDialog = new AppWallDialog(MainActivity.this);
				appWallDialog.show();
			}
		});

		imageRestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Removes the quiz names and the five test keys but not the gender choices. commit
				// writes synchronously before the result is cleared.
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("image");
				editor.remove("date");
				editor.remove("name");
				editor.remove("finger");
				editor.remove("heart");
				editor.remove("quizName1");
				editor.remove("quizName2");
				editor.commit();
				ResultActivity.clearResult(prefs);

				// Click handlers already run on the UI thread, so this runs immediately. Clearing
				// the text fires the watcher, which disables the calculate button.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						editName1.setText("");
						editName2.setText("");
						// Undoes the locking that onResume applies when both names are stored.
						editName1.setFocusable(true);
						editName2.setFocusable(true);
						editName1.setFocusableInTouchMode(true);
						editName2.setFocusableInTouchMode(true);
						editName1.setEnabled(true);
						editName2.setEnabled(true);

						resultStatus.setText(R.string.how_do_you_fit);
						name1Male.setClickable(true);
						name1Female.setClickable(true);
						name2Male.setClickable(true);
						name2Female.setClickable(true);

					}
				});

			}
		});
		progressBar = (ProgressBar) findViewById(R.id.calcProgressBar);
		progressBar.setVisibility(View.INVISIBLE);

		previewImage = (ImageView) findViewById(R.id.facebook_prevew_image);
		previewText = (TextView) findViewById(R.id.facebook_prevew_text);

		postButton = (Button) findViewById(R.id.facebook_share_post);
		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fbShareDialog.setVisibility(View.GONE);
			}
		});
		cancelButton = (Button) findViewById(R.id.facebook_share_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fbShareDialog.setVisibility(View.GONE);
			}
		});

		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enabled only when both fields are non-empty, since the product is zero if either
				// length is zero. For example, "Ann" and "" give 3*0=0 (disabled), while "Ann" and
				// "Liam" give 3*4=12 (enabled). calcButton is assigned further down but before any
				// text change can fire this.
				calcButton.setEnabled(editName1.getText().toString().length()
						* editName2.getText().toString().length() != 0);

			}
		};
		editName1.addTextChangedListener(watcher);
		editName2.addTextChangedListener(watcher);

		editName1.setFocusable(true);
		editName2.setFocusable(true);

		calcButton = (ImageButton) findViewById(R.id.resultCalcResultButton);
		calcButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Locks the names once submitted; onResume keeps them locked while quizName1 and
				// quizName2 exist.
				editName1.setFocusable(false);
				editName2.setFocusable(false);

				final String name1 = editName1.getText().toString();
				final String name2 = editName2.getText().toString();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("quizName1", name1);
				editor.putString("quizName2", name2);
				editor.putBoolean("isName1Female", name1Female.isChecked());
				editor.putBoolean("isName2Male", name2Male.isChecked());
				// commit is synchronous, so names and genders are stored before the next activity
				// is started.
				editor.commit();

				// an already stored quiz result skips straight to the result screen
				Class<?> activity = QuizTestActivity.class;
				// The stored result is only tested for presence, not read.
				if (prefs.contains(ResultActivity.QUIZ_PREF_KEY + "_result"))
					activity = ResultActivity.class;
				// The same four values go both to preferences and to the intent extras.
				Intent intent = new Intent(MainActivity.this, activity);
				intent.putExtra("quizName1", name1);
				intent.putExtra("quizName2", name2);
				intent.putExtra("isName1Female", name1Female.isChecked());
				intent.putExtra("isName2Male", name2Male.isChecked());

				startWithAd(intent);
			}

		});
		// Starts disabled because both fields are empty. onResume re-enables it when stored names
		// are restored.
		calcButton.setEnabled(false);

		findViewById(R.id.button_prank_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens directly with startActivity, without the interstitial path used for the
				// quiz.
				Intent prankIntent = new Intent(MainActivity.this, PrankActivity.class);
				prankIntent.putExtra("prankType", ResultActivity.PRANK_TYPE);
				prankIntent.putExtra("background", R.drawable.background_name_test);
				startActivity(prankIntent);
			}
		});
	}

	protected void hideKeyboard() {
		InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		View view = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from.
		if (view == null) {
			return;
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@SuppressWarnings("unused")
	private int calcTestCnt() {
		// Counts test keys whose stored value is not -1. A missing key reads as -1, and so does a
		// stored -1. For example, image=3 and heart=0 with the rest missing gives 2.
		int tcnt = 0;
		int[] testValue = new int[] { prefs.getInt("image", -1), prefs.getInt("date", -1), prefs.getInt("name", -1),
				prefs.getInt("finger", -1), prefs.getInt("heart", -1) };

		for (int i = 0; i < testValue.length; i++) {
			if (testValue[i] != -1)
				tcnt++;
		}

		return tcnt;
	}

	@Override
	protected void onResume() {
		// Re-syncs the toggles, icons and label on every return, since another screen may have
		// changed the gender keys.
		name1Male.setChecked(!prefs.getBoolean("isName1Female", true));
		name1Female.setChecked(prefs.getBoolean("isName1Female", true));
		name2Male.setChecked(prefs.getBoolean("isName2Male", true));
		name2Female.setChecked(!prefs.getBoolean("isName2Male", true));

		name1Icon.setImageResource(prefs.getBoolean("isName1Female", true) ? R.drawable.female : R.drawable.male);
		name2Icon.setImageResource(prefs.getBoolean("isName2Male", true) ? R.drawable.male : R.drawable.female);
		name2Label.setText(prefs.getBoolean("isName2Male", true) ? R.string.his_name : R.string.her_name);

		// Both names must exist. If either is missing the form is reset, even when the other is
		// still stored.
		if (prefs.contains("quizName1") && prefs.contains("quizName2")) {

			// setText fires the watcher first, and the explicit enable below then applies either
			// way.
			editName1.setText(prefs.getString("quizName1", null));
			editName2.setText(prefs.getString("quizName2", null));
			editName1.setFocusable(false);
			editName2.setFocusable(false);

			calcButton.setEnabled(true);
			// Genders are frozen along with the names, so the stored pair is resubmitted
			// unchanged.
			name1Male.setClickable(false);
			name1Female.setClickable(false);
			name2Male.setClickable(false);
			name2Female.setClickable(false);
		} else {
			editName1.setText("");
			editName2.setText("");
			editName1.setFocusable(true);
			editName2.setFocusable(true);
			editName1.setFocusableInTouchMode(true);
			editName2.setFocusableInTouchMode(true);
			editName1.setEnabled(true);
			editName2.setEnabled(true);
			calcButton.setEnabled(false);
			name1Male.setClickable(true);
			name1Female.setClickable(true);
			name2Male.setClickable(true);
			name2Female.setClickable(true);
		}
		if (adView != null) {
			adView.resume();
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back closes the share overlay first, and only leaves the activity when the overlay is
		// not showing.
		if (fbShareDialog.getVisibility() == View.VISIBLE) {
			fbShareDialog.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	private void setTestResultText(int result, int resultId) {
		// result is a view id and resultId the number to show. For example, 42 shows "42" and -1
		// shows "?".
		TextView tv = (TextView) findViewById(result);
		if (resultId != -1)
			tv.setText(String.valueOf(resultId));
		else
			tv.setText("?");
	}

	@SuppressWarnings("unused")
	private void calcAverage() {
		int[] testValue = new int[] { prefs.getInt("image", -1), prefs.getInt("date", -1), prefs.getInt("name", -1),
				prefs.getInt("finger", -1), prefs.getInt("heart", -1) };

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is prepared before each display, so the size check stops the About item from
		// being added again.
		if (menu.size() == 0) {
			menu.add(0, MENU_ABOUT_ITEM_ID, 0, "About");

		}
		return super.onPrepareOptionsMenu(menu);
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_ABOUT_ITEM_ID) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("About");
			// The About text comes from a raw resource, and the close button only dismisses the
			// dialog.
			alert.setMessage(Helpers.readRawTextFile(this, R.raw.about));

			alert.setPositiveButton(R.string.close_dialog, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (whichButton == DialogInterface.BUTTON_POSITIVE)
						dialog.dismiss();
				}
			});

			alert.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		List<String> gdprCountries = new ArrayList<String>();
		String[] EUCountries = new String[] { "BE", "BG", "CZ", "DK", "DE", "EE", "IE", "EL", "GR",
				"ES",
				"FR", "HR",
				"IT", "CY", "LV", "LT", "LU", "HU", "MT",
				"NL",
				"AT", "PL", "PT", "RO", "SI", "SK", "FI",
				"SE",
				"UK", "GB" };
		// Both "EL" and "GR", and both "UK" and "GB", are listed, so either code form matches.
		for (String country : EUCountries) {
			gdprCountries.add(country);
		}

		String userCountry = getUserCountry(this);

		int messageId = R.string.cookies_message;

		String cookiesMessage = getString(R.string.cookies_message);

		Calendar gdprStartDate = Calendar.getInstance();
		gdprStartDate.set(2015, Calendar.SEPTEMBER, 29);

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// A non-empty cookies_message resource always wins. Country is only checked when that
		// string is empty.
		if (cookiesMessage != null && cookiesMessage.length() > 0) {
			messageId = R.string.cookies_message;
		} else {
			if (userCountry != null) {
				// getUserCountry returns lowercase codes, so the value is uppercased to match the
				// list. For example, a SIM code of "de" becomes "DE" and selects the default
				// message, while "none" becomes "NONE", matches nothing, and gives -1.
				if (gdprCountries.contains(userCountry.toUpperCase())) {
					messageId = R.string.cookies_default_message;
				} else
					messageId = -1; // not show
			} else {
				// An unknown country is treated like a listed one, so the default message is
				// shown.
				messageId = R.string.cookies_default_message;

			}
		}
		// The notice needs both a chosen message and a current time after gdprStartDate. The
		// first-run flag lives in a separate "localPreferences" file, not the default preferences.
		if (messageId != -1 && System.currentTimeMillis() > gdprStartDate.getTimeInMillis()) {
			final SharedPreferences sp = getSharedPreferences("localPreferences",
					Activity.MODE_PRIVATE);
			boolean firstRun = sp.getBoolean("isFirstRun", true);

			// messageId = -1 means do not display a message box
			if (firstRun) {
				AlertDialog.Builder box = new AlertDialog.Builder(this)
						.setTitle("Cookies")
						.setMessage(messageId)
						.setNeutralButton(R.string.close_dialog, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The flag is only cleared when the close button is pressed. If
								// the dialog is dismissed any other way, it appears again on the
								// next onStart.
								sp.edit().putBoolean("isFirstRun", false).commit();

							}
						});
				box.show();
			}
		}
		super.onStart();

	}

	/**
	 * Tries the SIM country first, then the network country unless the phone is CDMA. After that
	 * it returns "none" for a phone type other than NONE or SIP, and null otherwise or when any
	 * call throws. Codes are returned only when exactly two characters long, in lowercase.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
				return simCountry.toLowerCase(Locale.US);
			}
			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA (would be unreliable)
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
					return networkCountry.toLowerCase(Locale.US);

				}
			}
			// This is reached only when neither code was usable.
			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
					&& tm.getPhoneType() != TelephonyManager.PHONE_TYPE_SIP)
				return "none";
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
		return null;
	}

	private void loadBanner() {

	}
}
