// The speed-test client's listener, under the names the app calls (see f).
package a.a.b;

public interface a_2 {
    /** Download done. */
    void onDownloadPacketsReceived(long startTime, float complete, float total);

    /** Upload done. */
    void onUploadPacketsReceived(long startTime, float complete, float total);

    void onDownloadError(c error, String errorMessage);

    void onUploadError(c error, String errorMessage);

    void onDownloadProgress(float percent, e report);

    void onUploadProgress(float percent, e report);
}
