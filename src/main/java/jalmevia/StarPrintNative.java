/*
 * Two print entry points, one taking print data and the other a URL, both returning a string.
 */
package jalmevia;

public interface StarPrintNative {
	public String handleDirectSDKPrint(String data);
	public String handlePassPrntByURL(String url);

}
