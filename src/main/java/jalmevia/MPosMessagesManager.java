/*
 * A single-method callback that receives one message string and returns nothing.
 */
package jalmevia;

public interface MPosMessagesManager {
	public void sendIndependentMessage(String msg);

}
