/*
 * Loads this Go-backed package through the go.Seq bridge and defines Java proxies for Go objects
 * that implement the package's callback interfaces. The static initializer runs Seq.touch before
 * the native _init, so the bridge is ready before package code starts. Other packages call touch()
 * to force that initialization. Each proxy keeps its Go reference number, registers itself with
 * Seq.trackGoRef when constructed, and routes its interface methods to native code.
 */
package jalmevia;

import go.Seq;

public abstract class Jalmevia {
	private Jalmevia() {
	} // uninstantiable

	// touch is called from other bound packages to initialize this package
	public static void touch() {
	}

	private static native void _init();

	static {
		// Initialize the Go runtime bridge and this package's Go code
		Seq.touch();
		_init();
	}

	private static final class proxyCayanMiniNativeInterface implements Seq.Proxy, CayanMiniNativeInterface {
		private final int refnum;

		@Override
		public final int incRefnum() {
			// Registers one more reference to the Go object under refnum with Seq, then returns
			// that number so it can be passed back across the bridge.
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		proxyCayanMiniNativeInterface(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native String onDeviceRequest(String data);

	}

	private static final class proxyMPosMessagesManager implements Seq.Proxy, MPosMessagesManager {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		proxyMPosMessagesManager(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void sendIndependentMessage(String msg);

	}

	private static final class proxyPaymentStatusListener implements Seq.Proxy, PaymentStatusListener {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		proxyPaymentStatusListener(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void onStatusChanged(String status);

	}

	private static final class proxyStarPrintNative implements Seq.Proxy, StarPrintNative {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		proxyStarPrintNative(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native String handleDirectSDKPrint(String data);

		@Override
		public native String handlePassPrntByURL(String url);

	}

}
