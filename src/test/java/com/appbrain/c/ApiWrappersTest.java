/*
 * Runs each overload of the wrapper class once under Robolectric and checks the effect each call
 * leaves on a framework object: a notification's channel id, a class loader's parent, a future's
 * state, a window's cutout mode and a service's foreground notification. All the overloads share
 * one name, so each check reaches its overload through the argument types it passes.
 */
package com.appbrain.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiWrappersTest {

	@Test
	public void eachWrapperMakesItsCall() {
		Context context = RuntimeEnvironment.getApplication();
		// The overload taking a context and a string is expected to return a builder whose
		// notification carries that string as its channel id.
		Notification notification = j$$ExternalSyntheticApiModelOutline0.m(context, "quiz").build();
		assertEquals("quiz", notification.getChannelId());

		ClassLoader parent = getClass().getClassLoader();
		// Only the parent of the returned loader is checked.
		assertSame(parent, j$$ExternalSyntheticApiModelOutline0.m("/none.dex", parent).getParent());
		// The overload with no arguments is expected to give a future that is not yet done.
		assertFalse(j$$ExternalSyntheticApiModelOutline0.m().isDone());

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		j$$ExternalSyntheticApiModelOutline0.m(params,
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				params.layoutInDisplayCutoutMode);

		SystemForegroundService service = Robolectric.buildService(SystemForegroundService.class).get();
		// The service shadow records the last foreground id and notification, which shows that id
		// 7 and this notification reached the service.
		j$$ExternalSyntheticApiModelOutline0.m(service, 7, notification, 1);
		assertEquals(7, shadowOf(service).getLastForegroundNotificationId());
		assertSame(notification, shadowOf(service).getLastForegroundNotification());
	}
}
