/*
 * Lets the user rig up to three upcoming results for one prank type. Each slot is a checkbox that
 * switches it on and a seek bar that picks its value. Settings are read from the default
 * SharedPreferences under keys prefixed with the prankType extra, and written back when back is
 * pressed. The checkboxes form a chain: slot 2 can be ticked only while slot 1 is, and slot 3 only
 * while slot 2 is. The static nextResult shifts the stored slots forward by one, so the saved
 * settings act as a short queue.
 */
package com.syveno.v2.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class PrankActivity extends Activity {
  /**
   * Stays null when onCreate finishes early for lack of the extra; onBackPressed uses that to skip
   * saving, since the views are then never looked up.
   */
  private String prankType = null;
  private AppCompatCheckBox prank1CheckBox;
  private TextThumbSeekBar prank1SeekBar;
  private TextView prank1Text;
  private AppCompatCheckBox prank2CheckBox;
  private TextThumbSeekBar prank2SeekBar;
  private TextView prank2Text;
  private AppCompatCheckBox prank3CheckBox;
  private TextThumbSeekBar prank3SeekBar;
  private TextView prank3Text;
  private AdView adBanner;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prank_activity);
    // Without a prankType there is no key prefix to load or save under, so the screen closes at
    // once.
    if (getIntent() == null || !getIntent().hasExtra("prankType")) {
      finish();
      return;
    }
    prankType = getIntent().getStringExtra("prankType");
    if (getIntent().hasExtra("background")) {
      findViewById(R.id.prank_root).setBackgroundResource(getIntent().getIntExtra("background", R.drawable.background));
    }
    adBanner = Helpers.InitAds(this, R.id.ad_prank_view);
    Helpers.setFont(this, new int[] { R.id.prank_title, R.id.prank_1_checkbox, R.id.prank_1_seekBar,
                                      R.id.prank_1_text, R.id.prank_2_checkbox, R.id.prank_2_seekBar,
                                      R.id.prank_2_text, R.id.prank_3_checkbox, R.id.prank_3_seekBar,
                                      R.id.prank_3_text }, getString(R.string.title_font));
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // All nine views are looked up before any listener is attached, because each checkbox listener
    // reaches into the later slots' views.
    prank1CheckBox = findViewById(R.id.prank_1_checkbox);
    prank1SeekBar = findViewById(R.id.prank_1_seekBar);
    prank1Text = findViewById(R.id.prank_1_text);
    prank2CheckBox = findViewById(R.id.prank_2_checkbox);
    prank2SeekBar = findViewById(R.id.prank_2_seekBar);
    prank2Text = findViewById(R.id.prank_2_text);
    prank3CheckBox = findViewById(R.id.prank_3_checkbox);
    prank3SeekBar = findViewById(R.id.prank_3_seekBar);
    prank3Text = findViewById(R.id.prank_3_text);

    /* Prank1 Setup */
    prank1CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Unticking slot 1 also unticks slots 2 and 3, and each of those calls fires its own
      // listener, so the whole chain below ends up greyed out.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prank1SeekBar.setEnabled(isChecked);
        prank1Text.setEnabled(isChecked);
        disableSeekBar(prank1SeekBar, isChecked);
        if (!isChecked) {
          prank2CheckBox.setChecked(false);
          prank3CheckBox.setChecked(false);
        }
        prank2CheckBox.setEnabled(isChecked);
        // Reads slot 2's state after it may just have been cleared, so slot 3 is enabled only if
        // slot 2 is still ticked.
        prank3CheckBox.setEnabled(prank2CheckBox.isChecked());
      }
    });
    // A checkbox calls its listener only when its state changes, so this fires only when the saved
    // value is true; the lines after it reapply the seek bar state either way.
    prank1CheckBox.setChecked(prefs.getBoolean(prankType + ".res_1_enabled", false));
    prank1CheckBox.setText("1. " + prank1CheckBox.getText());
    prank1SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        prank1Text.setText(Helpers.getResultText(progress));
      }
      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // Setting the progress also fires onProgressChanged, which fills the result text; the defaults
    // are 75, 50 and 25 for the three slots.
    prank1SeekBar.setProgress(prefs.getInt(prankType + ".res_1_value", 75));
    prank1SeekBar.setEnabled(prank1CheckBox.isChecked());
    disableSeekBar(prank1SeekBar, prank1CheckBox.isChecked());

    /* Prank2 Setup */
    prank2CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prank2SeekBar.setEnabled(isChecked);
        prank2Text.setEnabled(isChecked);
        disableSeekBar(prank2SeekBar, isChecked);
        if (!isChecked) prank3CheckBox.setChecked(false);
        prank3CheckBox.setEnabled(isChecked);
      }
    });
    // Loads the saved state first and then enforces the chain, so a stored "slot 2 on, slot 1 off"
    // is cleared. Unticking here fires the listener, which also disables slot 3.
    prank2CheckBox.setChecked(prefs.getBoolean(prankType + ".res_2_enabled", false));
    prank2CheckBox.setEnabled(prank1CheckBox.isChecked());
    if (!prank2CheckBox.isEnabled()) prank2CheckBox.setChecked(false);
    prank2CheckBox.setText("2. " + prank2CheckBox.getText());
    prank2SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        prank2Text.setText(Helpers.getResultText(progress));
      }
      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    prank2SeekBar.setProgress(prefs.getInt(prankType + ".res_2_value", 50));
    prank2SeekBar.setEnabled(prank2CheckBox.isChecked());
    disableSeekBar(prank2SeekBar, prank2CheckBox.isChecked());

    /* Prank3 Setup */
    prank3CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prank3SeekBar.setEnabled(isChecked);
        prank3Text.setEnabled(isChecked);
        disableSeekBar(prank3SeekBar, isChecked);
      }
    });
    prank3CheckBox.setChecked(prefs.getBoolean(prankType + ".res_3_enabled", false));
    // Must run after slot 2's state is settled on the lines above, for the same chain rule.
    prank3CheckBox.setEnabled(prank2CheckBox.isChecked());
    if (!prank3CheckBox.isEnabled()) prank3CheckBox.setChecked(false);
    prank3CheckBox.setText("3. " + prank3CheckBox.getText());
    prank3SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        prank3Text.setText(Helpers.getResultText(progress));
      }
      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    prank3SeekBar.setProgress(prefs.getInt(prankType + ".res_3_value", 25));
    prank3SeekBar.setEnabled(prank3CheckBox.isChecked());
    disableSeekBar(prank3SeekBar, prank3CheckBox.isChecked());
  }

  /**
   * Swaps the seek bar's progress drawable for the normal or the greyed look, chosen by the
   * enabled flag.
   */
  public void disableSeekBar(SeekBar seekBar, boolean enabled) {
    PorterDuff.Mode PORTER_DUFF_MODE = PorterDuff.Mode.SRC_ATOP;
    LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
    Drawable progressDrawable = ResourcesCompat.getDrawable(getResources(),
                                                            enabled ? R.drawable.seekbar_progress : R.drawable.seekbar_progress_disabled,
                                                            null);
    ColorMatrix matrix = new ColorMatrix();
    matrix.setSaturation(0);
    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
    // Swap the progress drawable while keeping the old bounds and progress
    int currentProgress = seekBar.getProgress();
    // ProgressBar ignores setProgress with an unchanged value, so the progress is dropped to 0
    // first. Restoring it afterwards then passes the level to the new drawable.
    seekBar.setProgress(0);
    Rect oldBounds = seekBar.getProgressDrawable().getBounds();
    seekBar.setProgressDrawable(progressDrawable);
    // The new drawable has no bounds until the next layout; copying the old bounds lets it draw
    // straight away in the same place.
    seekBar.getProgressDrawable().setBounds(oldBounds);
    seekBar.setProgress(currentProgress);
  }

  @Override protected void onResume() {
    // adBanner can be null when onCreate finished early, or when the ad helper returns none;
    // onDestroy still runs in that case.
    if (adBanner != null) adBanner.resume();
    super.onResume();
  }

  @Override protected void onPause() {
    if (adBanner != null) adBanner.pause();
    super.onPause();
  }

  @Override protected void onDestroy() {
    if (adBanner != null) adBanner.destroy();
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // commit writes synchronously, so the six values are stored before the screen closes.
    if (prankType != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      SharedPreferences.Editor prefEditor = prefs.edit();
      prefEditor.putBoolean(prankType + ".res_1_enabled", prank1CheckBox.isChecked());
      prefEditor.putInt(prankType + ".res_1_value", prank1SeekBar.getProgress());
      prefEditor.putBoolean(prankType + ".res_2_enabled", prank2CheckBox.isChecked());
      prefEditor.putInt(prankType + ".res_2_value", prank2SeekBar.getProgress());
      prefEditor.putBoolean(prankType + ".res_3_enabled", prank3CheckBox.isChecked());
      prefEditor.putInt(prankType + ".res_3_value", prank3SeekBar.getProgress());
      prefEditor.commit();
    }
    boolean showAd = true;
    try {
      // Falls back to showing the ad when the remote setting is missing, or when reading it
      // throws.
      showAd = Boolean.parseBoolean(AppBrain.getSettings().get("prankAd", "true"));
    } catch (Exception exc) {
      // no-op
    }
    if (showAd) {
      InterstitialAd interstitialAd = Helpers.getInterstitialAd(PrankActivity.this);
      boolean eventuallyShown = false;
      if (interstitialAd != null) {
        // If the ad is shown, the screen is closed by this callback rather than by the normal back
        // handling; if not, the default back behaviour runs below.
        eventuallyShown = Helpers.maybeShowInterstitial(PrankActivity.this, interstitialAd, new Runnable() {
          @Override public void run() {
            finish();
          }
        });
      }
      if (!eventuallyShown) super.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Moves slot 2 into slot 1 and slot 3 into slot 2, then clears slot 3 to off with value 50.
   * Example: (on,80), (on,30), (off,20) becomes (on,30), (off,20), (off,50). Missing values
   * default to 50 here, not to the screen's 75/50/25.
   */
  public static void nextResult(Context context, String prankType) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor prefEditor = prefs.edit();
    prefEditor.putBoolean(prankType + ".res_1_enabled", prefs.getBoolean(prankType + ".res_2_enabled", false));
    prefEditor.putInt(prankType + ".res_1_value", prefs.getInt(prankType + ".res_2_value", 50));
    prefEditor.putBoolean(prankType + ".res_2_enabled", prefs.getBoolean(prankType + ".res_3_enabled", false));
    prefEditor.putInt(prankType + ".res_2_value", prefs.getInt(prankType + ".res_3_value", 50));
    prefEditor.putBoolean(prankType + ".res_3_enabled", false);
    prefEditor.putInt(prankType + ".res_3_value", 50);
    prefEditor.commit();
  }

}
