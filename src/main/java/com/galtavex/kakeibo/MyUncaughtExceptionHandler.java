/*
 * Writes a crash report to a private file when an exception reaches the top of a thread, then
 * hands the exception to the default handler that existed when this object was built, so normal
 * crash handling still follows. On a later start, showBugReportDialogIfExist finds that file,
 * renames it so the prompt appears once per report, reads its first line as a subject and the rest
 * as a body, and offers to open an email app prefilled with both. The two halves share only the
 * file name; the context and package info are static and overwritten by each construction.
 */
package com.galtavex.kakeibo;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;

public class MyUncaughtExceptionHandler implements UncaughtExceptionHandler {
    private static Context sContext;
    private static MemoryInfo sMemoryInfo = new MemoryInfo();
    private static PackageInfo sPackageInfo;

    /**
     * Captured at construction, so it is whatever default handler existed before this object is
     * installed.
     */
    private UncaughtExceptionHandler mDefaultUEH;

    /**
     * Report file name in the app's private files directory; the reading side renames it with a
     * .txt suffix.
     */
    private static final String BUG_FILE = "BUG";

    // バグレポートの送信先
    private static final String MAIL_TO = "support@app.example";

    public MyUncaughtExceptionHandler(Context context) {
        sContext = context;
        try {
            // On failure sPackageInfo keeps its previous value, null on a first construction, and
            // reports then start with the unknown-package header.
            sPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
        // Writing comes first so the report is on disk before the delegated handler, which may end
        // the process, runs.
        saveState(paramThrowable);
        mDefaultUEH.uncaughtException(paramThread, paramThrowable);
    }

    private void saveState(Throwable paramThrowable) {
        try {
            // MODE_PRIVATE truncates any earlier report, so only the latest crash is kept.
            FileOutputStream out = sContext.openFileOutput(BUG_FILE, Context.MODE_PRIVATE);
            PrintWriter s = new PrintWriter(out);
            if (sPackageInfo != null) {
                // This first line becomes the email subject when the report is read back.
                s.printf("[BUG][%s] versionName:%s, versionCode:%d\n", sPackageInfo.packageName, sPackageInfo.versionName, sPackageInfo.versionCode);
            } else {
                s.printf("[BUG][Unkown]\n");
            }

            try {
                // Values are in KB by integer division: total 8,388,608 bytes and free 2,097,152
                // bytes print as total 8192KB, free 2048KB, used 6144KB.
                s.printf("Runtime Memory: total: %dKB, free: %dKB, used: %dKB\n",
                        Runtime.getRuntime().totalMemory() / 1024, Runtime.getRuntime().freeMemory() / 1024,
                        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each memory section has its own catch so a failure there still lets the device lines
            // and stack trace be written.
            try {
                ((ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(sMemoryInfo);
                s.printf("availMem: %dKB, lowMemory: %b\n", sMemoryInfo.availMem / 1024, sMemoryInfo.lowMemory);
            } catch (Exception e) {
                e.printStackTrace();
            }
            s.printf("DEVICE: %s\n", Build.DEVICE);
            s.printf("MODEL: %s\n", Build.MODEL);
            s.printf("VERSION.SDK: %s\n", Build.VERSION.SDK_INT);
            // Blank line separates the header from the stack trace; both end up in the email body.
            s.println("");
            paramThrowable.printStackTrace(s);
            s.close();
        } catch (Exception e) {
            // Any failure in writing is printed and swallowed so control returns to
            // uncaughtException and still reaches the delegated handler.
            e.printStackTrace();
        }
    }

    public static final void showBugReportDialogIfExist(final AppCompatActivity activity) {
        // getFileStreamPath points into the same private directory that openFileOutput wrote to.
        File file = activity.getFileStreamPath(BUG_FILE);
        if (!file.exists()) {
            return; // no bug found
        }

        File renamed = activity.getFileStreamPath(BUG_FILE + ".txt");
        // Once renamed, BUG no longer exists, so the next start skips the dialog unless another
        // crash writes a new report.
        file.renameTo(renamed);

        String line;
        String subject = null;
        final StringBuilder body = new StringBuilder();
        BufferedReader buffReader;
        try {
            buffReader = new BufferedReader(new FileReader(renamed));
            // 1行目を件名、残りを本文とする
            while ((line = buffReader.readLine()) != null) {
                Common.Print("家計簿：" + line.toString());
                // Only the first line becomes the subject; each later line is appended with a
                // newline, so a three-line file gives a one-line subject and a two-line body.
                if (subject == null) {
                    subject = line;
                } else {
                    body.append(line).append("\n");
                }
            }
            buffReader.close();

        } catch (Exception e) {
            // If reading fails the dialog is still shown, with a null subject and whatever body
            // was read before the failure.
            e.printStackTrace();
        }

        // subject is reassigned in the loop, so a final copy is needed for the anonymous listener.
        final String finalSubject = subject;

        new AlertDialog.Builder(activity, R.style.MyDialog)
                .setTitle("バグレポート")
                .setMessage("前回の起動で不正終了しました。不具合解消のためにバグレポートの送信にご協力ください。\n\n開発者にバグレポートを送信する場合は送信ボタンを押してください。（送信ボタンを押すとメールが起動します。）")
                // 処理実行ボタン
                .setPositiveButton("送信",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // ACTION_SENDTO with a bare mailto: URI offers only email apps;
                                // recipient, subject and body travel as extras.
                                intent.setAction(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:"));
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_TO});
                                intent.putExtra(Intent.EXTRA_SUBJECT, finalSubject);
                                intent.putExtra(Intent.EXTRA_TEXT, body.toString());
                                activity.startActivity(intent);
                            }
                        })
                .setNegativeButton("キャンセル",
                        new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog; the renamed report stays on disk.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                )
                .show();
    }
}
