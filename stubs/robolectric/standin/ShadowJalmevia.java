// Stand-in for the native side of the maker's Go library (package jalmevia, bound with gomobile; not available here):
// a Robolectric shadow that replaces the native package initializer, so that the class loads on the host.
package standin;

import jalmevia.Jalmevia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Jalmevia.class)
public class ShadowJalmevia {
	@Implementation
	protected static void _init() {
	}
}
