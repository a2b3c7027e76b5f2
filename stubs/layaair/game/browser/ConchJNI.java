// Stand-in for the LayaAir engine's JS bridge: no JS engine here, it logs the script it would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
