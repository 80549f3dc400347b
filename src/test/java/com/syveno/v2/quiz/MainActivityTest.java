/*
 * Drives the home screen under Robolectric and checks it through its views, the default shared
 * preferences, and the intents and dialogs it starts. Each test builds a fresh MainActivity with
 * setup(), which takes it through create, start and resume, so whatever is stored in preferences
 * before that call is what the screen restores. The static helpers read preferences, compare icons
 * by resource id, read view texts and type both names, and the other screen tests import them.
 */
package com.syveno.v2.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The drawable shadow remembers the resource id the drawable was created from, so icons are
	 * compared by id rather than by pixels.
	 */
	static int iconOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * setText notifies text listeners at once, so the calc button's state can be checked right
	 * after this call.
	 */
	static void type(MainActivity activity, String name1, String name2) {
		((EditText) activity.findViewById(R.id.name1)).setText(name1);
		((EditText) activity.findViewById(R.id.name2)).setText(name2);
	}

	@Test
	public void startShowsHomeScreenAndCookiesDialog() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Love Quiz", text(activity, R.id.titleText));
		assertEquals("fonts/DejaVuSans-Bold.ttf", shadowOf(((TextView) activity.findViewById(R.id.name1))
				.getTypeface()).getFontDescription().getFamilyName());
		assertTrue(((ToggleButton) activity.findViewById(R.id.name1_female)).isChecked());
		assertFalse(((ToggleButton) activity.findViewById(R.id.name1_male)).isChecked());
		assertTrue(((ToggleButton) activity.findViewById(R.id.name2_male)).isChecked());
		assertEquals(R.drawable.male, iconOf((ImageView) activity.findViewById(R.id.name2_icon)));
		assertEquals("His name", text(activity, R.id.secondNameLabel));

		// The cookies dialog is expected only on the first start; its neutral button clears
		// isFirstRun in the separate localPreferences file.
		AlertDialog cookies = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(cookies.isShowing());
		assertEquals("Cookies", shadowOf(cookies).getTitle().toString());
		cookies.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling the main looper lets any work the click posted run before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE)
				.getBoolean("isFirstRun", true));
		// Resetting the shadow forgets the old dialog, so a null latest dialog after the second
		// start proves that start showed none.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void namesEnableCalcAndGenderTogglesStayOppositeAndStored() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(activity.findViewById(R.id.resultCalcResultButton).isEnabled());
		// The calc button needs both names; with the second one empty it stays off.
		type(activity, "anna", "");
		assertFalse(activity.findViewById(R.id.resultCalcResultButton).isEnabled());
		type(activity, "anna", "ben");
		assertTrue(activity.findViewById(R.id.resultCalcResultButton).isEnabled());

		// Each pair of gender toggles stays opposite: checking one unchecks the other, swaps the
		// icon and the label, and stores the choice at once under isName2Male or isName1Female.
		activity.findViewById(R.id.name2_female).performClick();
		assertFalse(((ToggleButton) activity.findViewById(R.id.name2_male)).isChecked());
		assertEquals(R.drawable.female, iconOf((ImageView) activity.findViewById(R.id.name2_icon)));
		assertEquals("Her name", text(activity, R.id.secondNameLabel));
		assertFalse(prefs(activity).getBoolean("isName2Male", true));

		activity.findViewById(R.id.name1_male).performClick();
		assertFalse(((ToggleButton) activity.findViewById(R.id.name1_female)).isChecked());
		assertEquals(R.drawable.male, iconOf((ImageView) activity.findViewById(R.id.name1_icon)));
		assertFalse(prefs(activity).getBoolean("isName1Female", true));
	}

	@Test
	public void calculateSavesNamesAndOpensQuizOrStoredResult() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		type(activity, "anna", "ben");
		// Checking the second name's female toggle makes isName2Male false, and both the intent
		// and the stored preference carry that.
		activity.findViewById(R.id.name2_female).performClick();
		activity.findViewById(R.id.resultCalcResultButton).performClick();

		// With no stored result, the button opens the quiz with both names and genders as extras
		// and saves them in the default preferences.
		Intent quiz = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuizTestActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals("anna", quiz.getStringExtra("quizName1"));
		assertEquals("ben", quiz.getStringExtra("quizName2"));
		assertTrue(quiz.getBooleanExtra("isName1Female", false));
		assertFalse(quiz.getBooleanExtra("isName2Male", true));
		assertEquals("ben", prefs(activity).getString("quizName2", null));
		assertFalse(prefs(activity).getBoolean("isName2Male", true));

		// Once a quiz result is stored, the same button opens the result screen instead of the
		// quiz.
		prefs(activity).edit().putInt("lastQuizTest_result", 80).commit();
		activity.findViewById(R.id.resultCalcResultButton).performClick();
		assertEquals(ResultActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumeLocksSavedNamesAndRestartClearsAndUnlocks() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Names, a heart count and a result stored before the start make the screen show the names
		// locked: the fields are not focusable and the toggles are not clickable, while the calc
		// button is on.
		prefs(context).edit().putString("quizName1", "anna").putString("quizName2", "ben").putInt("heart", 3)
				.putInt("lastQuizTest_result", 70).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("anna", text(activity, R.id.name1));
		assertFalse(activity.findViewById(R.id.name1).isFocusable());
		assertTrue(activity.findViewById(R.id.resultCalcResultButton).isEnabled());
		assertFalse(activity.findViewById(R.id.name2_male).isClickable());

		// Restart removes the names, the heart count and the stored result, then empties and
		// unlocks the fields, which turns the calc button off again.
		activity.findViewById(R.id.resultRestart).performClick();
		assertFalse(prefs(activity).contains("quizName1"));
		assertFalse(prefs(activity).contains("heart"));
		assertFalse(prefs(activity).contains("lastQuizTest_result"));
		assertEquals("", text(activity, R.id.name2));
		assertTrue(activity.findViewById(R.id.name1).isFocusable());
		assertTrue(activity.findViewById(R.id.name2_male).isClickable());
		assertFalse(activity.findViewById(R.id.resultCalcResultButton).isEnabled());
	}

	@Test
	public void ourAppsListsAppsAndOpensTheStore() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On this screen the resultFaceBookShare button opens the list of apps; the second row is
		// checked by its name and its icon.
		activity.findViewById(R.id.resultFaceBookShare).performClick();
		ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.appWall);
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Finger Test", ((TextView) row.findViewById(R.id.app_wall_item_name)).getText().toString());
		assertEquals(R.drawable.app_icon_finger, iconOf((ImageView) row.findViewById(R.id.app_wall_item_icon)));

		// Tapping a row starts a VIEW intent for the store details page of that row's package.
		shadowOf(list).performItemClick(1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.fingertest", store.getDataString());

		// a device with no store app leaves the tap without effect
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(list).performItemClick(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aboutShowsRawTextWithCloseButton() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 0 opens the About dialog, and only the start of its message is compared.
		shadowOf(activity).clickMenuItem(0);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("Love Quiz 1.0"));
		assertEquals("Close", about.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
