// Stand-in for the analytics SDK: a, b and c log the screen they are given (quit, pause, resume).
package c.c.a;

import android.app.Activity;
import android.util.Log;

public class b_2 {
    public static void a(Activity activity) {
        Log.i("analytics", "quit " + activity.getClass().getName());
    }

    public static void b(Activity activity) {
        Log.i("analytics", "pause " + activity.getClass().getName());
    }

    public static void c(Activity activity) {
        Log.i("analytics", "resume " + activity.getClass().getName());
    }
}
