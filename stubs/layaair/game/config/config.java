// Stand-in for the LayaAir engine's config: key=value settings loaded from a stream.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static config instance;
    public boolean m_bCheckNetwork = true;
    private Properties mProperties = new Properties();

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    public void init(InputStream input) {
        Properties properties = new Properties();
        try {
            properties.load(input);
        } catch (IOException e) {
            Log.e("config", "config not read: " + e);
        }
        mProperties = properties;
    }

    public String getProperty(String key, String defValue) {
        return mProperties.getProperty(key, defValue);
    }
}
