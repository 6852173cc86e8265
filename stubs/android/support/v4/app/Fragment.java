// Compile-time name only, written for this project: the ARouter compiler (1.5.2) looks this class up
// when it processes @Route; support-v4 itself is excluded from the build.
package android.support.v4.app;

public class Fragment {
}
