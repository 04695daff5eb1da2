// The speed-test client's progress report, under the name the app calls (see f).
package a.a.b;

import fr.bmartel.speedtest.SpeedTestReport;

public class e {
    private final SpeedTestReport report;

    e(SpeedTestReport report) {
        this.report = report;
    }

    /** The rate in bits per second. */
    public float getTransferRateBit() {
        return report.getTransferRateBit().floatValue();
    }
}
