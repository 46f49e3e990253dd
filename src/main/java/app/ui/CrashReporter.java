/*
 * Acts as an uncaught-exception handler in three independent steps: it writes one log entry (time,
 * thread name, app version and stack trace), tries to open RescueActivity, then passes the same
 * thread and throwable to the handler it was built with. Each of the first two steps has its own
 * catch, so a failure while logging never stops the rescue screen or the delegation.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.bradetor.otoparkkolay.App;
import com.bradetor.otoparkkolay.RescueActivity;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Yakalanmayan çökmeleri cokme.log dosyasına yazar, kurtarma ekranını açar ve önceki işleyiciye devreder. */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
  public final App app;
  public final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashReporter(App app, Thread.UncaughtExceptionHandler defaultHandler) {
    this.app = app;
    this.defaultHandler = defaultHandler;
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable e) {
    Context context = this.app;
    try {
      StringWriter stringWriter = new StringWriter();
      e.printStackTrace(new PrintWriter(stringWriter));
      String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

      // getExternalFilesDir can return null when external storage is unavailable, and the log then
      // goes to the internal files directory.
      File file = context.getExternalFilesDir(null);

      // writeText replaces the file's contents, so cokme.log holds only the most recent crash.
      FilesKt.writeText(new File(file == null ? context.getFilesDir() : file, "cokme.log"),
        "[" + date + "] thread=" + thread.getName() +
        " sürüm=" + SizeFormatter.getAppVersion(context) + "\n" + stringWriter + "\n----\n", Charsets.UTF_8);
    } catch (Throwable ignore) {}
    try {
      Intent flags = new Intent(context, RescueActivity.class).addFlags(268435456);
      context.startActivity(flags);
    } catch (Throwable ignore) {}
    // Delegation comes last so that logging and the rescue screen happen first; with no previous
    // handler the method simply returns.
    Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
    if (defaultHandler != null) defaultHandler.uncaughtException(thread, e);
  }
}
