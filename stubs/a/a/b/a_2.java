// The speed-test client's listener, under the names the app calls (see f).
package a.a.b;

public interface a_2 {
    /** Download done. */
    void a(long startTime, float complete, float total);

    /** Upload done. */
    void b(long startTime, float complete, float total);

    /** Download error. */
    void a(c task, String errorMessage);

    /** Upload error. */
    void b(c task, String errorMessage);

    /** Download progress. */
    void a(float percent, e report);

    /** Upload progress. */
    void b(float percent, e report);
}
