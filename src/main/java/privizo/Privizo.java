package privizo;

import jalmevia.CayanMiniNativeInterface;
import jalmevia.Jalmevia;
import jalmevia.MPosMessagesManager;
import jalmevia.PaymentStatusListener;
import jalmevia.StarPrintNative;

import go.Seq;

public abstract class Privizo {
	private Privizo() {
	} // uninstantiable

	// touch is called from other bound packages to initialize this package
	public static void touch() {
	}

	private static native void _init();

	static {
		// Initialize the Go runtime bridge, the packages this one depends on, and this package's Go code
		Seq.touch();
		// Forces Jalmevia's static initializer before _init(), because this package's signatures
		// use Jalmevia's interfaces.
		Jalmevia.touch();
		_init();
	}

	/**
	 * Every method here calls into Go. Calling any of them first triggers the static block that
	 * starts the bridge.
	 */
	public static native String handlePOSMessage(String message);

	public static native void setCayanMiniNativeProvider(CayanMiniNativeInterface provider);

	public static native void setNativeAppSchemaURL(String url);

	public static native void setPaymentProvider(String provider);

	public static native void setPaymentStatusListener(PaymentStatusListener l);

	public static native void setPosMessagesManager(MPosMessagesManager messagesManager);

	public static native void setPrintingProvider(String provider);

	public static native void setStarPrintNative(StarPrintNative starPrintNative);

}
