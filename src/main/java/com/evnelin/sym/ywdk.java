/*
 * Hashes the running package's first signing signature and compares it with a fixed integer; on a
 * mismatch it schedules a process exit on the main looper after a random delay.
 */
package com.evnelin.sym;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class ywdk {
   // Exits the process a few seconds later if the app signature's hash does not match the expected one
   public static void c(Context context) {
        Signature[] signatures = null;
        try {
            // Any lookup failure is swallowed, which leaves signatures null, so no exit is
            // scheduled.
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ex) {

        }
        if(signatures != null && signatures[0] != null) {
            String signatureString = signatures[0].toCharsString();
            if(signatureString != null) {
                if(signatureString.hashCode() != Integer.valueOf("386333006").intValue()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Random random = new Random();
                    // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; a draw of 3 gives
                    // 5 seconds, posted as 5000 ms.
                    int delaySeconds = 2 + random.nextInt(5);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, delaySeconds * 1000);
                }
            }
        }
    }
}
