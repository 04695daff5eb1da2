// The speed-test client under the names the app calls; it hands on to fr.bmartel:jspeedtest, which
// does the transfers and the measuring.
package a.a.b;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.model.SpeedTestMode;

public class f {
    private final SpeedTestSocket socket = new SpeedTestSocket();

    public void addSpeedTestListener(final a_2 listener) {
        socket.addSpeedTestListener(new ISpeedTestListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {
                if (report.getSpeedTestMode() == SpeedTestMode.DOWNLOAD) {
                    listener.onDownloadPacketsReceived(report.getStartTime(), report.getTemporaryPacketSize(), report.getTotalPacketSize());
                } else {
                    listener.onUploadPacketsReceived(report.getStartTime(), report.getTemporaryPacketSize(), report.getTotalPacketSize());
                }
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
                if (report.getSpeedTestMode() == SpeedTestMode.DOWNLOAD) {
                    listener.onDownloadProgress(percent, new e(report));
                } else {
                    listener.onUploadProgress(percent, new e(report));
                }
            }

            @Override
            public void onError(SpeedTestError error, String errorMessage) {
                if (socket.getSpeedTestMode() == SpeedTestMode.DOWNLOAD) {
                    listener.onDownloadError(new c(error), errorMessage);
                } else {
                    listener.onUploadError(new c(error), errorMessage);
                }
            }
        });
    }

    /** Downloads from http://host:port + uri. */
    public void startDownload(String host, int port, String uri) {
        socket.startDownload("http://" + host + ":" + port + uri);
    }

    /** Uploads size bytes to http://host:port + uri. */
    public void startUpload(String host, int port, String uri, int size) {
        socket.startUpload("http://" + host + ":" + port + uri, size);
    }

    public void forceStopTask() {
        socket.forceStopTask();
    }

    public void closeSocket() {
        socket.closeSocket();
    }
}
