/*
 * Drives the free edition through Robolectric with native graphics. Every test launches the app
 * through SketchStart.launch, then acts through clicks, touch events, seek bar changes and gallery
 * item clicks. It reads the results back from view state, dialogs, started intents and pixels of
 * the pad bitmap. All helpers read the shared activity field, so they must run only after a launch
 * has set it. The click and tap helpers idle the main looper so that posted work has finished
 * before anything is asserted.
 */
package com.galvaren.sketchpad.acai.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

/** Tests of what the free edition does, each through the app as its launcher entry starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchActivityTest {
	/**
	 * Store page that both the upgrade button and the texture dialog's positive button must open;
	 * it is compared whole against the data string of the started intent.
	 */
	private static final String STORE = "market://details?id=com.galvaren.sketchpad.acai";
	/** Every bar whose value is kept: both gradient colours, the solid colour, spacing and opacity. */
	private static final int[] BARS = {R.id.skbRed1, R.id.skbGreen1, R.id.skbBlue1, R.id.skbRed2, R.id.skbGreen2,
			R.id.skbBlue2, R.id.skbRed, R.id.skbGreen, R.id.skbBlue, R.id.skbSpacing, R.id.skbOpacity};

	/**
	 * Null until start runs or a test assigns it directly, and every helper below dereferences it.
	 */
	private Activity activity;

	private void start() throws Exception {
		// Robolectric gives each test fresh app state, so a second call within one test sees only
		// what an earlier, destroyed instance kept.
		activity = SketchStart.launch().get();
	}

	private <T extends View> T view(int id) {
		// The method is generic so callers can assign the result to the view type they expect; a
		// wrong type fails with ClassCastException at that assignment, and an unknown id gives
		// null.
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		// performClick runs the listener at once, but idling also drains anything the listener
		// posts, such as a redraw, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(float x, float y) {
		// Dispatching through the decor view routes the touch as the window would, to whichever
		// view lies under (x, y) in window coordinates.
		View window = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the bitmap the pad currently holds, so it sees the last drawing; it throws if the
	 * drawable is not a BitmapDrawable or if (x, y) lies outside 600 by 1024.
	 */
	private int pixel(int x, int y) {
		ImageView pad = view(R.id.imgSketchBase);
		return ((BitmapDrawable) pad.getDrawable()).getBitmap().getPixel(x, y);
	}

	private int texture1() {
		// The tests compare this corner pixel with pad pixels far from (0, 0), so they rely on t1
		// having this same colour at those points.
		return BitmapFactory.decodeResource(activity.getResources(), R.drawable.t1).getPixel(0, 0);
	}

	/** Black lines of the given alpha over a colour, as the pad draws them. */
	private static int line(int under, int alpha) {
		// Integer maths gives black at this alpha over an opaque colour: red 200 under alpha 85
		// becomes 200 * 170 / 255 = 133. The result may differ slightly from real blending, so
		// callers compare it with assertColour.
		return Color.rgb(Color.red(under) * (255 - alpha) / 255, Color.green(under) * (255 - alpha) / 255,
				Color.blue(under) * (255 - alpha) / 255);
	}

	private static void assertColour(int expected, int actual) {
		String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
		// Compares only the RGB channels, each within 3, and ignores alpha, so rounding
		// differences between drawing and line() pass.
		assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 3
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= 3
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
	}

	private int progress(int id) {
		return ((SeekBar) view(id)).getProgress();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int swatch(int id) {
		// Throws ClassCastException if the swatch's background is not a plain colour.
		return ((ColorDrawable) view(id).getBackground()).getColor();
	}

	private AlertDialog dialog() {
		// Returns the latest dialog Robolectric has recorded, whether or not it is still showing.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertStoreOpened() {
		// This consumes the intent, so each call checks the next start; if nothing was started,
		// the null intent fails at getAction.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE, intent.getDataString());
	}

	/**
	 * A first run has no saved settings, so the bars must show their defaults over a 600 by 1024
	 * pad filled with texture 1.
	 */
	@Test
	public void startDrawsTheFirstTextureFullScreenWithFirstRunDefaults() throws Exception {
		start();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		ImageView pad = view(R.id.imgSketchBase);
		assertEquals(600, ((BitmapDrawable) pad.getDrawable()).getBitmap().getWidth());
		assertEquals(1024, ((BitmapDrawable) pad.getDrawable()).getBitmap().getHeight());
		assertEquals(texture1(), pixel(300, 10));
		assertEquals(View.INVISIBLE, view(R.id.linSettings).getVisibility());
		// In BARS order: start colour 202,225,255, end colour 92,135,255, solid 92,135,255,
		// spacing 60 and opacity 85.
		int[] defaults = {202, 225, 255, 92, 135, 255, 92, 135, 255, 60, 85};
		for (int i = 0; i < BARS.length; i++) {
			assertEquals(defaults[i], progress(BARS[i]));
		}
		// The label shows progress plus 5, so 60 reads 65; later cases agree (0 shows 5, 30 shows
		// 35, 61 shows 66).
		assertEquals("65", text(R.id.txtSpacingValue));
		assertTrue(((RadioButton) view(R.id.optVertical)).isChecked());
		assertTrue(((RadioButton) view(R.id.optNoLines)).isChecked());
	}

	@Test
	public void tapsOnThePadToggleTheSettingsPanelAndTapsOnThePanelStopThere() throws Exception {
		start();
		int[] panel = {R.id.linSettings, R.id.linShadow, R.id.imgShadow};
		// With the panel hidden, (160, 100) lands on the pad, and the tap shows the panel together
		// with both shadow views.
		tap(160, 100);
		for (int id : panel) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		View settings = view(R.id.linSettings);
		int[] at = new int[2];
		settings.getLocationInWindow(at);
		// Taps centred, 5 pixels above the panel's bottom edge, to check that a touch inside the
		// panel does not reach the pad and hide it.
		tap(at[0] + settings.getWidth() / 2, at[1] + settings.getHeight() - 5);
		assertEquals(View.VISIBLE, settings.getVisibility());
		// Tapping the same pad point again must hide all three views, so the pad tap toggles the
		// panel.
		tap(160, 100);
		for (int id : panel) {
			assertEquals(View.INVISIBLE, view(id).getVisibility());
		}
	}

	@Test
	public void onlyTheFirstTextureIsChosenTheOthersOfferTheFullVersion() throws Exception {
		start();
		Gallery gallery = view(R.id.gallery1);
		// Only position 0 is free; positions 3 and 5 stand for the rest and must raise the upgrade
		// dialog.
		assertEquals(24, gallery.getAdapter().getCount());
		// The view argument is null and goes straight to the item click listener, so no item view
		// needs to be laid out.
		gallery.performItemClick(null, 0, 0);
		assertEquals(texture1(), pixel(300, 500));
		gallery.performItemClick(null, 3, 3);
		assertEquals("This texture is available in full version of Sketch Pad.",
				shadowOf(dialog()).getMessage().toString());
		// The positive button must start the store intent; idling lets its handler run first.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStoreOpened();
		gallery.performItemClick(null, 5, 5);
		assertTrue(dialog().isShowing());
		// The negative button only dismisses the dialog, and the pad still holds texture 1.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog().isShowing());
		assertEquals(texture1(), pixel(300, 500));
	}

	@Test
	public void gradientRunsFromStartToEndColourEitherWayAndSwaps() throws Exception {
		start();
		click(R.id.linGradient);
		assertEquals(View.VISIBLE, view(R.id.linGradientOptions).getVisibility());
		assertEquals(View.GONE, view(R.id.linGallery).getVisibility());
		// The loop sets one bar at a time, so each swatch must follow every single change: the new
		// value for that bar and the defaults still in rgb for the bars not yet set.
		int[] bars = {R.id.skbRed1, R.id.skbGreen1, R.id.skbBlue1, R.id.skbRed2, R.id.skbGreen2, R.id.skbBlue2};
		int[] rgb = {202, 225, 255, 92, 135, 255};
		for (int i = 0; i < bars.length; i++) {
			rgb[i] = 10 * (i + 1);
			((SeekBar) view(bars[i])).setProgress(rgb[i]);
			assertEquals(Color.rgb(rgb[0], rgb[1], rgb[2]), swatch(R.id.imgStartColor));
			assertEquals(Color.rgb(rgb[3], rgb[4], rgb[5]), swatch(R.id.imgEndColor));
		}
		// After the loop, the start colour is 10,20,30 and the end colour is 40,50,60.
		int start = Color.rgb(10, 20, 30);
		int end = Color.rgb(40, 50, 60);
		// These two corners serve both directions: (599, 0) is top and right, and (0, 1023) is
		// bottom and left. Vertically, start is at (599, 0); horizontally, it moves to (0, 1023).
		assertColour(start, pixel(599, 0));
		assertColour(end, pixel(0, 1023));
		click(R.id.optHorizontal);
		assertEquals("Left Colour", text(R.id.txtStartColor));
		assertEquals("Right Colour", text(R.id.txtEndColor));
		assertColour(start, pixel(0, 1023));
		assertColour(end, pixel(599, 0));
		// Swap exchanges the two colours' bars (red1 becomes 40, red2 becomes 10), so the
		// horizontal gradient now runs from the old end colour on the left to the old start colour
		// on the right.
		click(R.id.btnSwap);
		assertEquals(40, progress(R.id.skbRed1));
		assertEquals(10, progress(R.id.skbRed2));
		assertColour(end, pixel(0, 500));
		assertColour(start, pixel(599, 500));
		click(R.id.optVertical);
		assertEquals("Top Colour", text(R.id.txtStartColor));
		assertEquals("Bottom Colour", text(R.id.txtEndColor));
		// Going back to vertical keeps the swapped colours, so the top row holds the old end
		// colour.
		assertColour(end, pixel(599, 0));
	}

	@Test
	public void solidFillsThePadWithTheColourOfItsBars() throws Exception {
		start();
		click(R.id.linSolid);
		assertEquals(View.VISIBLE, view(R.id.linSolidOptions).getVisibility());
		assertEquals(View.GONE, view(R.id.linGallery).getVisibility());
		// Opening the Solid tab paints at once with the solid default 92,135,255.
		assertEquals(Color.rgb(92, 135, 255), pixel(300, 500));
		int[] bars = {R.id.skbRed, R.id.skbGreen, R.id.skbBlue};
		int[] rgb = {92, 135, 255};
		for (int i = 0; i < bars.length; i++) {
			rgb[i] = 40 * (i + 1);
			((SeekBar) view(bars[i])).setProgress(rgb[i]);
			// Each bar change repaints the pad immediately, checked here at its centre.
			assertEquals(Color.rgb(rgb[0], rgb[1], rgb[2]), pixel(300, 500));
			assertEquals(Color.rgb(rgb[0], rgb[1], rgb[2]), swatch(R.id.imgFillColor));
		}
	}

	@Test
	public void ruledAndGraphLinesOverEveryBackgroundFollowSpacingAndOpacity() throws Exception {
		start();
		// Runs the same checks over each background and ends on the texture tab, so the later
		// steps draw over texture 1.
		for (int tab : new int[] {R.id.linGradient, R.id.linSolid, R.id.linTexture}) {
			click(tab);
			// Both points are sampled before any lines: ruled lines must cross (300, 10) but not
			// (64, 500), and the grid must do the reverse.
			int rule = pixel(300, 10);
			int cell = pixel(64, 500);
			click(R.id.optRuled);
			assertEquals(View.VISIBLE, view(R.id.linSpacing).getVisibility());
			assertEquals("Line Spacing", text(R.id.txtSpacing));
			assertEquals("Line Opacity", text(R.id.txtOpacity));
			assertColour(line(rule, 85), pixel(300, 10));
			assertEquals(cell, pixel(64, 500));
			click(R.id.optGraph);
			assertEquals("Cell Size", text(R.id.txtSpacing));
			assertEquals("Grid Opacity", text(R.id.txtOpacity));
			// The grid only has to darken the cell point, so a drop in green is enough here.
			assertTrue(Color.green(pixel(64, 500)) < Color.green(cell));
			assertEquals(rule, pixel(300, 10));
			click(R.id.optNoLines);
			assertEquals(View.INVISIBLE, view(R.id.linSpacing).getVisibility());
			assertEquals(cell, pixel(64, 500));
		}
		int paper = texture1();
		// Label 65 puts ruled lines at y = 10 and y = 75. One step up, to 66, moves the second
		// line to 76 and leaves 74 plain.
		click(R.id.optRuled);
		assertColour(line(paper, 85), pixel(300, 75));
		click(R.id.btnSpacingIncrease);
		assertEquals("66", text(R.id.txtSpacingValue));
		assertEquals(paper, pixel(300, 74));
		assertColour(line(paper, 85), pixel(300, 76));
		// Each button moves its bar by one step, so 61 returns to 60 and opacity goes from 85 to
		// 86 and back.
		click(R.id.btnSpacingDecrease);
		assertEquals(60, progress(R.id.skbSpacing));
		click(R.id.btnOpacityIncrease);
		assertColour(line(paper, 86), pixel(300, 10));
		click(R.id.btnOpacityDecrease);
		assertEquals(85, progress(R.id.skbOpacity));
		SeekBar spacing = view(R.id.skbSpacing);
		// Both ends clamp: decreasing at 0 stays at 0 with label 5, and increasing at the maximum
		// stays at the maximum.
		spacing.setProgress(0);
		click(R.id.btnSpacingDecrease);
		assertEquals(0, spacing.getProgress());
		assertEquals("5", text(R.id.txtSpacingValue));
		spacing.setProgress(spacing.getMax());
		click(R.id.btnSpacingIncrease);
		assertEquals(spacing.getMax(), spacing.getProgress());
	}

	@Test
	public void leavingKeepsEverySettingForTheNextStart() throws Exception {
		ActivityController<? extends SketchActivity> first = SketchStart.launch();
		// The controller is kept so this instance can be paused, stopped and destroyed before the
		// second launch reads back what it saved.
		activity = first.get();
		((Gallery) view(R.id.gallery1)).performItemClick(null, 0, 0);
		// In BARS order: start 10,20,30, end 40,50,60, solid 70,80,90, spacing 30 and opacity 200.
		int[] values = {10, 20, 30, 40, 50, 60, 70, 80, 90, 30, 200};
		for (int i = 0; i < BARS.length; i++) {
			((SeekBar) view(BARS[i])).setProgress(values[i]);
		}
		click(R.id.optHorizontal);
		click(R.id.optRuled);
		// Running the full exit lifecycle makes whatever the activity saves on leaving happen
		// before the next start.
		first.pause().stop().destroy();

		start();
		for (int i = 0; i < BARS.length; i++) {
			assertEquals(values[i], progress(BARS[i]));
		}
		assertTrue(((RadioButton) view(R.id.optHorizontal)).isChecked());
		assertEquals("Left Colour", text(R.id.txtStartColor));
		assertTrue(((RadioButton) view(R.id.optRuled)).isChecked());
		assertEquals(View.VISIBLE, view(R.id.linSpacing).getVisibility());
		// Spacing 30 shows 35, so ruled lines fall at y = 10 and y = 45, and y = 30 stays plain
		// paper.
		assertEquals("35", text(R.id.txtSpacingValue));
		int paper = texture1();
		assertColour(line(paper, 200), pixel(300, 45));
		assertEquals(paper, pixel(300, 30));
		click(R.id.linGradient);
		// The saved horizontal direction applies: the start colour is on the left and the end
		// colour on the right.
		assertColour(Color.rgb(10, 20, 30), pixel(0, 1023));
		assertColour(Color.rgb(40, 50, 60), pixel(599, 0));
		click(R.id.linSolid);
		assertEquals(Color.rgb(70, 80, 90), pixel(300, 30));
	}

	@Test
	public void aboutInTheOptionsMenuShowsTheCredits() throws Exception {
		start();
		// Invokes the menu item by id through the window, as a selection would, without opening
		// the menu; true means the item was handled.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.about, 0));
		assertTrue(dialog().isShowing());
		assertEquals("About Sketch Pad", shadowOf(dialog()).getTitle().toString());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Images courtesy of"));
	}

	@Test
	public void upgradeOpensTheFullVersionsStorePage() throws Exception {
		start();
		click(R.id.btnUpgrade);
		assertStoreOpened();
	}
}
