/*
 * A single-method callback that takes request data as a string and returns a string.
 */
package jalmevia;

public interface CayanMiniNativeInterface {
	public String onDeviceRequest(String data);

}
