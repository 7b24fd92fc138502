/*
 * A listener whose only method receives a status as a plain string.
 */
package jalmevia;

public interface PaymentStatusListener {
	public void onStatusChanged(String status);

}
