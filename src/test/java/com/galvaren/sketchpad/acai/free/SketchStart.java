/*
 * Starts the activity that the manifest names as the launcher entry, through the same lifecycle a
 * device start uses, and hands back its controller. SketchActivityTest uses this for every start,
 * so all tests drive the real launcher class, whichever subclass of SketchActivity that is. As its
 * own test, it draws the started window and writes it out as a PNG.
 */
package com.galvaren.sketchpad.acai.free;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, from the launcher entry of its manifest, and saves the
 * window as target/start.png. Run: mvn -q test -Dtest=SketchStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchStart {
	/** Builds the launcher activity through create, start, resume and visible. */
	static ActivityController<? extends SketchActivity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A manifest without a launcher entry gives a null intent here; asSubclass throws if the
		// named class is not a SketchActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends SketchActivity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(SketchActivity.class);
		ActivityController<? extends SketchActivity> controller = Robolectric.buildActivity(type, intent);
		controller.create().start().resume().visible();
		// Idling runs work posted during startup before the caller looks at the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void start() throws Exception {
		View window = launch().get().getWindow().getDecorView();
		// createBitmap throws on a zero size, so this relies on visible() in launch having laid
		// out the window.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative to the working directory, which under Maven is the module root, and
		// the target folder must already exist.
		File file = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file);
	}
}
