// Stand-in for a Star LAN receipt printer (a device; not available here). It listens on loopback only:
// UDP 22222 (the SDK's "is the printer there" query, answered with a model name at offset 36),
// TCP 9100 (print data and commands) and TCP 9101 (one status poll per connection: 0x32 + 50 zero bytes in,
// a 9-byte status out). It keeps the checked-block ETB counter (1B 1E 45 00 resets it, 17 counts one),
// records every byte it is sent, and a test's own call can open its cover (now, or while the next job prints) or
// run its paper out. While the cover is open or the paper out it prints nothing, so it counts no ETB.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class StarPrinterStandIn implements Closeable {
	private static final byte[] RESET_ETB = {0x1B, 0x1E, 0x45, 0x00};
	private static final byte ETB = 0x17;

	private final String modelName;
	private final DatagramSocket udp;
	private final ServerSocket data;
	private final ServerSocket status;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private volatile boolean coverOpen;
	private volatile boolean paperEmpty;
	private volatile boolean coverOpensDuringNextJob;
	private int etbCounter;

	public StarPrinterStandIn(String modelName) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		this.modelName = modelName;
		udp = new DatagramSocket(22222, loopback);
		data = new ServerSocket(9100, 5, loopback);
		status = new ServerSocket(9101, 5, loopback);
		daemon(this::answerQueries);
		daemon(() -> accept(data, this::receive));
		daemon(() -> accept(status, this::answerStatus));
	}

	public void setCoverOpen(boolean open) {
		coverOpen = open;
	}

	/** The cover is opened when the next job's print data arrives, after its checked block has begun. */
	public void openCoverDuringNextJob() {
		coverOpensDuringNextJob = true;
	}

	public void setPaperEmpty(boolean empty) {
		paperEmpty = empty;
	}

	/** Everything sent to port 9100 since the last call. */
	public synchronized byte[] takeReceived() {
		byte[] bytes = received.toByteArray();
		received.reset();
		return bytes;
	}

	@Override
	public void close() throws IOException {
		udp.close();
		data.close();
		status.close();
	}

	private void answerQueries() {
		byte[] buffer = new byte[256];
		while (!udp.isClosed()) {
			try {
				DatagramPacket query = new DatagramPacket(buffer, buffer.length);
				udp.receive(query);
				byte[] reply = new byte[64];
				byte[] name = modelName.getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(name, 0, reply, 36, Math.min(name.length, reply.length - 36));
				udp.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
			} catch (IOException closed) {
				return;
			}
		}
	}

	private void receive(Socket connection) throws IOException {
		InputStream in = connection.getInputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) >= 0; ) {
			synchronized (this) {
				received.write(buffer, 0, n);
				boolean begin = false;
				for (int i = 0; i + RESET_ETB.length <= n; i++) {
					if (Arrays.equals(Arrays.copyOfRange(buffer, i, i + RESET_ETB.length), RESET_ETB)) {
						etbCounter = 0;
						begin = true;
					}
				}
				// The SDK writes each checked-block ETB at the end of a write, followed at most by NULs and its job
				// frame command (ESC GS ETX s 0 0); ETB bytes inside print data (raster images) are not commands.
				int end = n;
				while (end > 0 && (buffer[end - 1] == 0 || isJobFrame(buffer, end))) {
					end -= isJobFrame(buffer, end) ? 6 : 1;
				}
				byte last = end > 0 ? buffer[end - 1] : 0;
				if (coverOpensDuringNextJob && !begin && etbCounter == 1 && last != 0) {
					coverOpensDuringNextJob = false;
					coverOpen = true;
				}
				if (last == ETB && !coverOpen && !paperEmpty) {
					etbCounter++;
				}
			}
		}
	}

	/** Whether the bytes before end are the SDK's job frame command ESC GS ETX s 0 0. */
	private static boolean isJobFrame(byte[] buffer, int end) {
		return end >= 6 && buffer[end - 6] == 0x1B && buffer[end - 5] == 0x1D && buffer[end - 4] == 0x03
				&& buffer[end - 2] == 0 && buffer[end - 1] == 0;
	}

	private void answerStatus(Socket connection) throws IOException {
		InputStream in = connection.getInputStream();
		for (int i = 0; i < 51 && in.read() >= 0; i++) {
		}
		byte[] answer = {0x23, (byte) 0x86, 0, 0, 0, 0, 0, 0, 0};
		if (coverOpen) {
			answer[2] |= 0x20 | 0x08;
		}
		if (paperEmpty) {
			answer[2] |= 0x08;
			answer[5] |= 0x08;
		}
		synchronized (this) {
			answer[7] = (byte) (((etbCounter & 0x18) << 2) | ((etbCounter & 0x07) << 1));
		}
		connection.getOutputStream().write(answer);
		connection.getOutputStream().flush();
	}

	private interface Handler {
		void handle(Socket connection) throws IOException;
	}

	private static void accept(ServerSocket server, Handler handler) {
		while (!server.isClosed()) {
			try {
				Socket connection = server.accept();
				daemon(() -> {
					try (Socket open = connection) {
						handler.handle(open);
					} catch (IOException ignored) {
						// the SDK closed the connection
					}
				});
			} catch (IOException closed) {
				return;
			}
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work, "star-printer-stand-in");
		thread.setDaemon(true);
		thread.start();
	}
}
