/*
 * Gives one static entry point for each of several platform calls: building a Notification.Builder
 * on a channel, a DelegateLastClassLoader, an incomplete CompletableFuture, setting a window's
 * display cutout mode and starting a foreground service with a service type. The overloads of m
 * differ only by their parameters, no state is shared, and the methods that take no arguments do
 * nothing.
 */
package com.appbrain.c;

import android.app.Notification;
import android.content.Context;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

import java.util.concurrent.CompletableFuture;

public final class j$$ExternalSyntheticApiModelOutline0 {
  /** Create a {@link Notification.Builder}. */
  public static Notification.Builder m(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }

  /** Create a {@link DelegateLastClassLoader}. */
  public static DelegateLastClassLoader m(
      String dexPath, ClassLoader parent) {
    // Apart from boot classes, this loader looks classes up in dexPath before asking parent.
    return new DelegateLastClassLoader(dexPath, parent);
  }

  /** Create a {@link CompletableFuture}. */
  public static CompletableFuture m() {
    // The future starts incomplete, and whoever holds it must complete it.
    return new CompletableFuture<>();
  }

  /** Intentionally empty. */
  public static void m_3() {}

  /** Set {@link WindowManager.LayoutParams#layoutInDisplayCutoutMode}. */
  public static void m(
      WindowManager.LayoutParams lp, int layoutInDisplayCutoutMode) {
    lp.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
  }

  /** Call {@code Service#startForeground(int, Notification, int)}. */
  public static void m(
      SystemForegroundService service, int id, Notification notification, int foregroundServiceType) {
    service.startForeground(id, notification, foregroundServiceType);
  }

  /** Intentionally empty. */
  public static void m$1() {}

  /** Intentionally empty. */
  public static void m$2() {}

  /** Intentionally empty. */
  public static void m$3() {}
}
