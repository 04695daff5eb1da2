// The speed-test client's error, under the name the app calls (see f).
package a.a.b;

import fr.bmartel.speedtest.model.SpeedTestError;

public class c {
    public final SpeedTestError error;

    c(SpeedTestError error) {
        this.error = error;
    }
}
