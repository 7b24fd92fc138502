// Stand-in for the gomobile runtime class go.Seq, which comes with the maker's Go library (not available here).
// Only the members that the bound packages (jalmevia, privizo) call: touch, incGoRef, trackGoRef and Proxy.
// It counts the Go-side references of each proxy; no Go runtime is loaded.
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {
	private static final Map<Integer, Integer> goRefCounts = new HashMap<>();

	private Seq() {
	}

	// touch is called by the bound packages to make sure the runtime is initialized; there is none to start here.
	public static void touch() {
	}

	// trackGoRef records the Java proxy of a Go object.
	public static synchronized void trackGoRef(int refnum, Proxy obj) {
		goRefCounts.put(refnum, 1);
	}

	// incGoRef counts one more Go-side use of a tracked proxy.
	public static synchronized void incGoRef(int refnum, Proxy obj) {
		goRefCounts.merge(refnum, 1, Integer::sum);
	}

	public interface Proxy {
		int incRefnum();
	}
}
